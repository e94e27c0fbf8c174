// Stand-in for the game's renderpearl API.
package com.mojang.renderpearl.api.pipeline;

public enum CompareOp {
    ALWAYS_PASS,
    LESS_THAN_OR_EQUAL
}
