/*
 * Registers an "lfs" command that reads the spawn radius in chunks from the mod config and, given
 * an integer argument, writes and saves a new value. Both branches report to the command source
 * and return 1; setting the value requires permission level 2.
 */
package Vellenia.UniversalOptimization.lfs;

import Vellenia.UniversalOptimization.Config;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CommandHandler {
    /**
     * The method is not static, so an instance of this class must be registered on the event bus
     * for it to run.
     */
    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(
            Commands.m_82127_("lfs")
                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(0, 32))
                    // Only operators may change the server-wide radius; anyone may show it
                    .requires(source -> source.m_6761_(2))
                    .executes(context -> {
                        // Brigadier rejects arguments outside 0 to 32 before this runs, so
                        // newRadius is always in that range.
                        int newRadius = IntegerArgumentType.getInteger(context, "radius");
                        int currentRadius = Config.SPAWN_RADIUS_CHUNKS.get();
                        
                        // Check if we're actually changing the value
                        if (newRadius != currentRadius) {
                            // Set and save the new value
                            Config.SPAWN_RADIUS_CHUNKS.set(newRadius);
                            // Writes the changed value to the config file so it survives a
                            // restart.
                            Config.SPAWN_RADIUS_CHUNKS.save();
                            
                            // The true flag is used only when the value really changed, so a
                            // repeated value yields a quieter reply.
                            context.getSource().m_288197_(() -> 
                                Component.m_237113_("Spawn radius set to " + newRadius + " chunks."), 
                                true);
                        } else {
                            // Inform the user the value is already set
                            context.getSource().m_288197_(() -> 
                                Component.m_237113_("Spawn radius is already " + newRadius + " chunks."), 
                                false);
                        }
                        
                        // Returning 1 signals one successful run to the dispatcher.
                        return 1;
                    }))
                .executes(context -> {
                    // Show current radius when no argument is provided
                    int currentRadius = Config.SPAWN_RADIUS_CHUNKS.get();
                    // Runs for a bare "lfs" with no argument and has no permission check.
                    context.getSource().m_288197_(() -> 
                        Component.m_237113_("Current spawn radius: " + currentRadius + " chunks."), 
                        false);
                    return 1;
                })
        );
    }
}
