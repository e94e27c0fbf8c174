// Stand-in for the game's renderpearl API.
package com.mojang.renderpearl.api.vertex;

public record VertexFormat(String name) {}
