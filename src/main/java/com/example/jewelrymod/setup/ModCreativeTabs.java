/*
 * Declares an empty final class that holds no members or behavior.
 */
package com.example.jewelrymod.setup;

public final class ModCreativeTabs {}
