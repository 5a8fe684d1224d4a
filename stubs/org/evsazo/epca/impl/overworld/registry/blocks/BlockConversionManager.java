// Stand-in for the parent mod's BlockConversionManager: a general config mapping a block to the block it becomes,
// applied to the level.
package org.evsazo.epca.impl.overworld.registry.blocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockConversionManager {
    private static final BlockConversionManager INSTANCE = new BlockConversionManager();
    private final Map<Block, Block> generalConfig = new HashMap<>();

    public static BlockConversionManager getInstance() { return INSTANCE; }

    public void setGeneralConversion(Block from, Block to) { generalConfig.put(from, to); }

    public boolean convertBlockUsingGeneralConfig(ServerLevel level, BlockPos pos, BlockState state) {
        Block target = generalConfig.get(state.m_60734_());
        return target != null && level.m_46597_(pos, target.m_49966_());
    }
}
