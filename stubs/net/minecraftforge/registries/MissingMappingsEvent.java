// Stand-in for Forge's MissingMappingsEvent (saved ids that no longer exist); a fresh world posts none.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {}
