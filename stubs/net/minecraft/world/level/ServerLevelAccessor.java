// Stand-in for Minecraft 1.20.1's ServerLevelAccessor, with the members of its parents that the spawn rules call.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor {
    ServerLevel m_6018_();

    BlockState m_8055_(BlockPos pos);

    boolean m_45527_(BlockPos pos);
}
