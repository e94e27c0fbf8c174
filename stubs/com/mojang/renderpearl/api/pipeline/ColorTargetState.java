// Stand-in for the game's renderpearl API.
package com.mojang.renderpearl.api.pipeline;

public record ColorTargetState(String blend) {}
