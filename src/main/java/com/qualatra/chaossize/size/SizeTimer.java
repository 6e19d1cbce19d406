package com.qualatra.chaossize.size;

import com.qualatra.chaossize.ChaosSizeMod;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;

/**
 * 10 dakikalık geri sayım sistemi.
 *
 * <p>Sayaç startTimer ile başlar ve yalnızca oyuncu varken ilerler.
 * Süre dolduğunda tüm aktif LivingEntity'ler yeniden rastgele boyuta atanır.
 * Aksiyon çubuğunda her saniye geri sayım gösterilir.
 */
public class SizeTimer {

    /** 10 dakika = 12 000 tick (20 tick/saniye) */
    private static final int RESHUFFLE_INTERVAL = 12_000;

    private final SizeManager sizeManager;

    /** true ise geri sayım aktif */
    private boolean isRunning = false;

    /** Geçen tick sayacı */
    private int tickCounter = 0;

    /** Son gösterilen saniye değeri (gereksiz güncellemeleri önler) */
    private int lastDisplayedSeconds = -1;

    /** Son oluşturulan action bar mesajı (null: henüz oluşturulmadı) */
    private Component cachedActionBarComponent = null;

    // ── Kurulum ───────────────────────────────────────────────────────────────────

    public SizeTimer(SizeManager sizeManager) {
        this.sizeManager = sizeManager;
    }

    // ── Tick ──────────────────────────────────────────────────────────────────────

    /**
     * Her server tick'inde çağrılır.
     *
     * @param server aktif Minecraft sunucusu
     */
    public void tick(MinecraftServer server) {
        // Does nothing until startTimer has run; nothing in this class stops it again.
        if (!isRunning) return;
        // With no players online the counter does not advance, so the countdown pauses rather than
        // expiring unseen.
        if (server.getPlayerList().getPlayers().isEmpty()) return;

        // Incremented before display, so the first shown value is ceil(11999/20) = 600 s.
        tickCounter++;

        // Geri sayım aksiyon çubuğuna yazılır
        sendActionBar(server);

        if (tickCounter >= RESHUFFLE_INTERVAL) {
            tickCounter = 0;
            // Resetting to −1 forces the next tick to resend, even though the seconds value would
            // otherwise match.
            lastDisplayedSeconds = -1;
            cachedActionBarComponent = null;
            // The counter is reset before reshuffling, so the next countdown starts fresh even if
            // reshuffleAll returns early.
            doReshuffle(server);
        }
    }

    // ── Aksiyon Çubuğu ───────────────────────────────────────────────────────────

    /**
     * Oyunculara geri sayım bilgisini aksiyon çubuğunda gösterir.
     * Component yalnızca kalan saniye değiştiğinde yeniden oluşturulur.
     */
    private void sendActionBar(MinecraftServer server) {
        if (server.getPlayerList().getPlayers().isEmpty()) return;

        int remainingSeconds = getSecondsUntilReshuffle();

        // Sadece saniye değiştiğinde güncelle (gereksiz paket gönderimi önler)
        if (remainingSeconds == lastDisplayedSeconds) return;
        lastDisplayedSeconds = remainingSeconds;

        cachedActionBarComponent = buildActionBarComponent(remainingSeconds);
        if (cachedActionBarComponent == null) return;

        ClientboundSetActionBarTextPacket packet = new ClientboundSetActionBarTextPacket(cachedActionBarComponent);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.connection.send(packet);
        }
    }

    /**
     * Geri sayım çubuğu ve kalan süreyi içeren action bar component'ini oluşturur.
     */
    private Component buildActionBarComponent(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String timeStr = String.format("%02d:%02d", minutes, seconds);

        // ── Görsel çubuk: 10 segment, her biri 60 saniye (1 dakika) ─────────
        // ceil(totalSeconds/60) ile kalan segment sayısını bul
        int filledCount  = Math.clamp((totalSeconds + 59) / 60, 0, 10);
        int emptyCount   = 10 - filledCount;

        // Doldurulmuş segment ▰ — boş segment ▱
        String filledBar = "▰".repeat(filledCount);
        String emptyBar  = "▱".repeat(emptyCount);

        // Renk: ≤60s kırmızı, ≤180s sarı, diğer yeşil
        ChatFormatting timerColor;
        ChatFormatting barColor;
        // Boundaries are inclusive, so exactly 60 s is red and exactly 180 s is yellow.
        if (totalSeconds <= 60) {
            timerColor = ChatFormatting.RED;
            barColor   = ChatFormatting.RED;
        } else if (totalSeconds <= 180) {
            timerColor = ChatFormatting.YELLOW;
            barColor   = ChatFormatting.YELLOW;
        } else {
            timerColor = ChatFormatting.GREEN;
            barColor   = ChatFormatting.DARK_GREEN;
        }

        // ☄ CHAOS SIZE ☄  [▰▰▰▱▱▱▱▱▱▱]  08:42
        return Component.empty()
                .append(Component
                        .literal("☄ CHAOS SIZE ☄  ")
                        .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD))
                .append(Component
                        .literal("[")
                        .withStyle(ChatFormatting.GRAY))
                .append(Component
                        .literal(filledBar)
                        .withStyle(barColor))
                .append(Component
                        .literal(emptyBar)
                        .withStyle(ChatFormatting.DARK_GRAY))
                .append(Component
                        .literal("]  ")
                        .withStyle(ChatFormatting.GRAY))
                .append(Component
                        .literal(timeStr)
                        .withStyle(timerColor, ChatFormatting.BOLD));
    }

    // ── Reshuffle ─────────────────────────────────────────────────────────────────

    /**
     * Boyut yeniden dağıtımını başlatır:
     * 1. Konsola log
     * 2. Tüm oyunculara ekran başlığı
     * 3. SizeManager üzerinden tüm canlılara yeni boyut
     */
    private void doReshuffle(MinecraftServer server) {
        ChaosSizeMod.LOGGER.info("ChaosSize: 10 dakika doldu — boyutlar yeniden dağıtılıyor!");

        // The title goes out before sizes change, so players get the announcement even if no
        // living entities exist.
        sendReshuffleTitle(server);
        sizeManager.reshuffleAll(server);
    }

    /**
     * Oyunculara "BOYUTLAR DEĞİŞTİ!" ekran geçişini gönderir.
     */
    public void sendReshuffleTitle(MinecraftServer server) {
        Component title = Component
                .literal("⚡ BOYUTLAR DEĞİŞTİ! ⚡")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);

        Component subtitle = Component
                .literal("Küçük, Orta ve Büyük kaos başladı!")
                .withStyle(ChatFormatting.YELLOW);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Title animasyonu: fade-in=10, stay=70, fade-out=20 tick
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            player.playSound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
            player.sendSystemMessage(
                    Component
                            .literal("[ChaosSize] ")
                            .withStyle(ChatFormatting.GOLD)
                            .append(Component
                                    .literal("Boyutlar yeniden dağıtıldı!")
                                    .withStyle(ChatFormatting.YELLOW))
            );
        }
    }

    // ── Dışarıya Açık API ─────────────────────────────────────────────────────────

    /**
     * Zamanlayıcıyı başlat.
     */
    public void startTimer() {
        // Also restarts a countdown that is already running.
        isRunning = true;
        tickCounter = 0;
        lastDisplayedSeconds = -1;
        cachedActionBarComponent = null;
        ChaosSizeMod.LOGGER.info("ChaosSize: Sistem başlatıldı — 10 dakikalık sayıca başlandı.");
    }

    /**
     * Geri sayımı sıfırla (örn. yeniden başlama).
     */
    public void resetTimer() {
        // Does not change isRunning, so a stopped timer stays stopped.
        tickCounter = 0;
        lastDisplayedSeconds = -1;
        cachedActionBarComponent = null;
    }

    /** true ise zamanlayıcı aktif ve çalışıyor. */
    public boolean isRunning() {
        return isRunning;
    }

    /** Reshuffle'un bitmesine kaç saniye kaldı? (yukarı yuvarlar) */
    public int getSecondsUntilReshuffle() {
        int remainingTicks = RESHUFFLE_INTERVAL - tickCounter;
        // Integer ceiling of ticks / 20. Example: 19 remaining ticks report 1 s, and 0 report 0 s.
        return (remainingTicks + 19) / 20; // yukarı yuvarla
    }
}
