/*
 * Builds the /chaossize command tree with Brigadier. The start and set branches need gamemaster
 * permission, while info is open to any source. start shows the reshuffle title, reassigns sizes
 * through SizeManager and then starts the SizeTimer; set gives one chosen scale to the calling
 * player; info shows the timer's remaining seconds as mm:ss. Each executor returns 1 on success
 * and 0 on failure, and Brigadier reports that number as the command result.
 */
package com.qualatra.chaossize.command;

import com.qualatra.chaossize.ChaosSizeMod;
import com.qualatra.chaossize.size.SizeManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class ChaosCommand {

    /**
     * Called from the CommandRegistrationCallback in ChaosSizeMod, so it reaches the static size
     * manager and timer only after onInitialize has set them.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("chaossize")
                        // /chaossize start  → Boyut sistemini başlat veya yeniden atama
                        .then(Commands.literal("start")
                                .requires(src -> src.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                                .executes(ctx -> {
                                    MinecraftServer server = ctx.getSource().getServer();
                                    // Without a server there is nothing to reshuffle, so the
                                    // command fails with 0 before touching the timer or manager.
                                    if (server == null) {
                                        ctx.getSource().sendFailure(Component.literal("Sunucu bulunamadı!").withStyle(ChatFormatting.RED));
                                        return 0;
                                    }

                                    ChaosSizeMod.LOGGER.info("ChaosSize: /chaossize start komutu alındı.");

                                    // Tüm oyunculara title göster
                                    ChaosSizeMod.getSizeTimer().sendReshuffleTitle(server);

                                    // Tüm livingEntity'lere yeni boyutlar ata
                                    ChaosSizeMod.getSizeManager().reshuffleAll(server);

                                    // Timer'ı başlat
                                    ChaosSizeMod.getSizeTimer().startTimer();

                                    // Passing true lets the feedback be broadcast to other
                                    // operators as well as the sender.
                                    ctx.getSource().sendSuccess(() ->
                                            Component.empty()
                                                    .append(Component.literal("[ChaosSize] ")
                                                            .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                                                    .append(Component.literal("Boyut sistemi başlatıldı! Tüm canlılara boyut atandı.")
                                                            .withStyle(ChatFormatting.YELLOW)),
                                            true);
                                    return 1;
                                }))

                        // /chaossize set <boyut>  → Çalıştıran oyuncuya belirli boyut ata
                        .then(Commands.literal("set")
                                .requires(src -> src.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                                .then(Commands.argument("boyut", FloatArgumentType.floatArg(0.1f, 10000f))
                                        .executes(ctx -> {
                                            CommandSourceStack source = ctx.getSource();
                                            // The argument type rejects values outside 0.1 to
                                            // 10000 before this runs. A player set to 10 still
                                            // makes dropped items no larger than 4.0, because
                                            // ItemEntityMixin caps them.
                                            float scale = FloatArgumentType.getFloat(ctx, "boyut");
                                            ServerPlayer player = source.getPlayer();
                                            // getPlayer() is null when the command comes from the
                                            // console or a command block, which have no body to
                                            // resize.
                                            if (player == null) {
                                                source.sendFailure(Component.literal("Bu komutu sadece oyuncular kullanabilir!").withStyle(ChatFormatting.RED));
                                                return 0;
                                            }

                                            ChaosSizeMod.getSizeManager().applySize(player, scale);
                                            // false keeps this feedback private to the sender;
                                            // %.2f shows a scale of 2.5 as "2.50".
                                            source.sendSuccess(() ->
                                                    Component.empty()
                                                            .append(Component.literal("[ChaosSize] ")
                                                                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                                                            .append(Component.literal(String.format(
                                                                    "Boyutun %.2f olarak ayarlandı (%s).",
                                                                    scale, SizeManager.getCategory(scale).label))
                                                                    .withStyle(ChatFormatting.YELLOW)),
                                                    false);
                                            return 1;
                                        })))

                        // /chaossize info  → Bir sonraki reshuffle zamanını göster
                        .then(Commands.literal("info")
                                .executes(ctx -> {
                                    CommandSourceStack source = ctx.getSource();
                                    // info has no permission check, so any source can ask how long
                                    // remains.
                                    int secs = ChaosSizeMod.getSizeTimer().getSecondsUntilReshuffle();
                                    // For example, 125 seconds gives 2 and 5 and prints "02:05";
                                    // minutes are not wrapped, so 6000 seconds prints "100:00".
                                    int mins = secs / 60;
                                    int rem = secs % 60;
                                    source.sendSuccess(() ->
                                            Component.empty()
                                                    .append(Component.literal("[ChaosSize] ")
                                                            .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                                                    .append(Component.literal(String.format(
                                                            "Sonraki boyut değişimine %02d:%02d kaldı.",
                                                            mins, rem))
                                                            .withStyle(ChatFormatting.AQUA)),
                                            false);
                                    return 1;
                                }))
        );
    }
}
