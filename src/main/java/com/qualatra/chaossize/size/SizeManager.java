package com.qualatra.chaossize.size;

import com.qualatra.chaossize.ChaosSizeMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Boyut yönetimi: kategori tanımları, atama, attribute uygulama ve reshuffle mantığı.
 */
public class SizeManager {

    private static SizeManager instance;

    // ── Boyut Kategorileri ────────────────────────────────────────────────────────

    /**
     * Üç boyut kategorisi.
     *
     * <p>Güç ayrışımı:
     * <ul>
     *   <li>Sağlık        →  scale^0.75</li>
     *   <li>Hasar         →  √scale   (büyük ama sınırlı artış)</li>
     *   <li>Hız           → log10     (büyüklerde; küçüklerde scale^0.3)</li>
     *   <li>Zıplama       →  √scale   (küçüklerde; büyüklerde log10)</li>
     * </ul>
     */
    public enum SizeCategory {
        /**
         * Bounds are inclusive-exclusive as getCategory applies them: 1.0 counts as MEDIUM and
         * 100.0 as LARGE. These min/max values are not read by getCategory, so changing them alone
         * does not move the boundaries.
         */
        SMALL  ("Küçük", 0.1f,    1.0f),
        MEDIUM ("Orta",  1.0f,    100.0f),
        LARGE  ("Büyük", 100.0f,  10_000.0f);

        /**
         * reshuffleAll keys its statistics map by these labels, so renaming one requires changing
         * the keys there too.
         */
        public final String label;
        public final float  min;
        public final float  max;

        SizeCategory(String label, float min, float max) {
            this.label = label;
            this.min   = min;
            this.max   = max;
        }

        private static final SizeCategory[] VALUES = values();
        /** Rastgele kategori seç. */
        public static SizeCategory random(Random rng) {
            return VALUES[rng.nextInt(VALUES.length)];
        }
    }

    // ── Attribute Modifier ID'leri ────────────────────────────────────────────────

    private static final Identifier SCALE_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_scale");
    /**
     * Each attribute gets its own fixed id, so re-applying a size replaces the modifier instead of
     * stacking a new one.
     */
    private static final Identifier HEALTH_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_health");
    private static final Identifier DAMAGE_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_damage");
    private static final Identifier SPEED_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_speed");
    private static final Identifier KNOCKBACK_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_knockback");
    private static final Identifier BLOCK_RANGE_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_block_range");
    private static final Identifier ENTITY_RANGE_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_entity_range");
    private static final Identifier JUMP_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_jump");
    private static final Identifier STEP_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_step");
    private static final Identifier SAFE_FALL_ID =
            Identifier.fromNamespaceAndPath("chaossize", "chaos_safe_fall");

    /** Görsel boyutlandırma üst sınırı — mob boyutu bu değeri geçemez. */
    private static final double VISUAL_SCALE_CAP = 16.0;

    // ── Durum ─────────────────────────────────────────────────────────────────────

    private final Random random = new Random();

    /** Entity UUID → atanan scale değeri */
    private final Map<UUID, Float> entityScales = new HashMap<>();

    // ── Kurulum ───────────────────────────────────────────────────────────────────

    private SizeManager() {}

    /**
     * Lazily created on first call.
     */
    public static SizeManager getInstance() {
        if (instance == null) instance = new SizeManager();
        return instance;
    }

    // ── Boyut Atama ───────────────────────────────────────────────────────────────

    /**
     * Entity'ye Log-Normal dağılımıyla rastgele boyut ata.
     *
     * <p>Log-normal dağılım için scale'in logaritması normal dağılır.
     * Örnek: {@code scale = 10^(gaussian * 0.65)} → çoğunlukla 1x (orta)
     * civarında, ama zaman zaman çok küçük veya çok büyük mobs çıkar.
     */
    public void assignRandomSize(LivingEntity entity) {
        float scale = generateGaussianScale();
        applySize(entity, scale);
    }

    /**
     * Belirli bir scale değerini entity'ye uygula ve attribute'ları güncelle.
     */
    public void applySize(LivingEntity entity, float scale) {
        // Dead or null entities are skipped and leave no entry in entityScales.
        if (entity == null || !entity.isAlive()) return;

        // Gerçek dünya boyutu geniş uçlarda sınırlı kalsın
        scale = Math.clamp(scale, 0.1f, 10_000.0f);

        // Entries are keyed by UUID and stay until clear(). scheduleSize relies on this to restore
        // a size when the same UUID appears again.
        entityScales.put(entity.getUUID(), scale);
        // Attributes are recomputed from the clamped scale, so a stored value outside 0.1–10000 is
        // normalised here too.
        applyAttributes(entity, scale);

        ChaosSizeMod.LOGGER.debug("ChaosSize: {} → scale={} ({})",
                entity.getDisplayName().getString(), scale, getCategory(scale).label);
    }

    /**
     * Entity için kayıtlı scale varsa yeniden uygular, yoksa rastgele boyut atar.
     */
    public void scheduleSize(LivingEntity entity, MinecraftServer server) {
        // With no server the entity gets no size and no map entry.
        if (server == null) return;
        UUID id = entity.getUUID();
        // A known UUID keeps its previous scale; only unseen UUIDs are randomised.
        if (entityScales.containsKey(id)) {
            // Önceki scale'i geri yükle (respawn durumu)
            applySize(entity, entityScales.get(id));
        } else {
            assignRandomSize(entity);
        }
    }

    /**
     * Tüm aktif LivingEntity'lere yeni rastgele boyut ata.
     * Zamanlayıcı tık ettiğinde çağrılır.
     */
    public void reshuffleAll(MinecraftServer server) {
        // The entities are collected first and resized afterwards, so attribute changes never
        // happen while the level's entity iteration is in progress.
        List<LivingEntity> all = new ArrayList<>();

        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof LivingEntity living) {
                    all.add(living);
                }
            }
        }

        // With no living entities, nothing is logged.
        if (all.isEmpty()) return;

        // Toplu istatistik için kategorilere say
        Map<String, Integer> stats = new LinkedHashMap<>();
        // Keys are inserted in this order so the logged map always prints small, medium, large. A
        // label missing here would make stats.get return null and fail on unboxing.
        stats.put("Küçük", 0);
        stats.put("Orta",  0);
        stats.put("Büyük", 0);

        for (LivingEntity entity : all) {
            // Every entity gets a fresh draw, including those that already had a stored scale.
            float scale = generateGaussianScale();
            applySize(entity, scale);
            // Category is taken from the pre-clamp value. That is the same number, because
            // generateGaussianScale already clamps to the same range as applySize.
            SizeCategory cat = getCategory(scale);
            stats.put(cat.label, stats.get(cat.label) + 1);
        }

        ChaosSizeMod.LOGGER.info("ChaosSize Reshuffle: {} canlı Log-Normal (Gaussian) dağılımla boyutlandırıldı → {}",
                all.size(), stats);
    }

    // ── İç Mantık ────────────────────────────────────────────────────────────────

    /**
     * Log-Normal dağılımlı rastgele scale üretir.
     *
     * <p>İlke: logaritma normal dağılır → üssel dönüşünde log-normal çıkar.
     * <pre>
     *   logScale = gaussian(mean=0, sigma=0.65)
     *   scale    = 10 ^ logScale
     * </pre>
     * Sonuç 0.1x – 10000x aralığına sıkıştırılır.
     */
    private float generateGaussianScale() {
        // sigma=0.65: ±1σ ≈ [0.22x, 4.4x], ±2σ ≈ [0.05x, 19x], ±3σ ≈ [0.01x, 87x]
        // Merkez log10=0 → 1x (değişmemiş hali)
        double logVal = random.nextGaussian() * 0.65;
        // Example: a gaussian of 1.0 gives logVal 0.65, which gives scale ≈ 4.47.
        float scale   = (float) Math.pow(10.0, logVal);
        // The lower bound applies whenever the gaussian is below about −1.54 (10^(−1.54·0.65) ≈
        // 0.1), roughly 6% of draws. The upper bound needs about +6.15σ and is practically never
        // reached.
        return Math.clamp(scale, 0.1f, 10_000f);
    }

    /**
     * Entity'nin tüm vanilla attribute'larını scale'e göre bozar.
     */
    private void applyAttributes(LivingEntity entity, float scale) {
        // Health is set to its new maximum inside this sequence, so every resize also fully heals
        // the entity.
        applyScaleAttribute(entity, scale);
        applyHealthAttribute(entity, scale);
        applyDamageAttribute(entity, scale);
        applySpeedAttribute(entity, scale);
        applyKnockbackAttribute(entity, scale);
        applyInteractionRangeAttributes(entity, scale);
        applyJumpAttribute(entity, scale);
        applyStepHeightAttribute(entity, scale);
        applySafeFallAttribute(entity, scale);
    }

    // ── Scale (görsel boyut) ─────────────────────────────────────────────────────

    private void applyScaleAttribute(LivingEntity entity, float scale) {
        // Entities without an attribute simply skip that part; the other attributes are still
        // applied.
        AttributeInstance attr = entity.getAttribute(Attributes.SCALE);
        if (attr == null) return;

        attr.removeModifier(SCALE_ID);
        // Görsel boyut en fazla 16x olur
        double visualScale = Math.min(scale, VISUAL_SCALE_CAP);
        // The modifier is applied with ADD_MULTIPLIED_BASE, adding modifier × base. Example: scale
        // 20 is capped to 16, giving modifier 15 and a final value of 16 × base. Scale 0.1 gives
        // −0.9, or 0.1 × base.
        double modifier = visualScale - 1.0;
        attr.addOrReplacePermanentModifier(
                new AttributeModifier(SCALE_ID, modifier,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    // ── Sağlık ───────────────────────────────────────────────────────────────────

    /**
     * <p>Üssel ölçekleme: {@code hp = base × scale^0.75}
     * <ul>
     *   <li>0.5x → ~0.60×</li>
     *   <li>  2x → ~1.68×</li>
     *   <li> 10x → ~5.62×</li>
     *   <li>100x → ~31.6×</li>
     * </ul>
     */
    private void applyHealthAttribute(LivingEntity entity, float scale) {
        AttributeInstance attr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) return;

        attr.removeModifier(HEALTH_ID);
        // The base value excludes modifiers, so the result does not compound across reshuffles.
        double base = attr.getBaseValue();
        double mult = Math.pow(scale, 0.75);
        // Example: base 20 at scale 0.1 gives mult ≈ 0.178 and modifier ≈ −16.4, a max of about
        // 3.6. At scale 10, mult ≈ 5.62 gives a max of about 112.5.
        double modifier = base * (mult - 1.0);

        attr.addOrReplacePermanentModifier(
                new AttributeModifier(HEALTH_ID, modifier,
                        AttributeModifier.Operation.ADD_VALUE));

        // Canı yeni maksimuma eşitle
        float newMax = (float) attr.getValue();
        // Health is always set to full, so damage taken before a resize or restore is discarded.
        entity.setHealth(newMax);
    }

    // ── Hasar ────────────────────────────────────────────────────────────────────

    /**
     * <p>Karekök ölçekleme: {@code dmg = base × √scale}
     * <ul>
     *   <li> 0.5x → ~0.71×</li>
     *   <li>   2x → ~1.41×</li>
     *   <li>  10x → ~3.16×</li>
     *   <li> 100x → 10×</li>
     * </ul>
     */
    private void applyDamageAttribute(LivingEntity entity, float scale) {
        AttributeInstance attr = entity.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attr == null) return;

        attr.removeModifier(DAMAGE_ID);
        double base = attr.getBaseValue();
        double mult = Math.pow(scale, 0.50);
        // Added as a flat value computed from the base. Example: base 3 at scale 100 gives +27,
        // for 30 total.
        double modifier = base * (mult - 1.0);

        attr.addOrReplacePermanentModifier(
                new AttributeModifier(DAMAGE_ID, modifier,
                        AttributeModifier.Operation.ADD_VALUE));
    }

    // ── Hız ──────────────────────────────────────────────────────────────────────

    /**
     * <p>Logaritmik ölçekleme: {@code speed = base × (1 + log10(scale) × 0.175)}
     * <ul>
     *   <li>0.5x → ~0.81×</li>
     *   <li>  2x → ~1.05×</li>
     *   <li> 10x → 1.175×</li>
     *   <li>100x → ~1.35×</li>
     * </ul>
     */
    private void applySpeedAttribute(LivingEntity entity, float scale) {
        AttributeInstance attr = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (attr == null) return;

        attr.removeModifier(SPEED_ID);
        double mult;
        // Both branches give 1.0 at scale 1, so speed is continuous across the split. Example: 0.1
        // gives 0.1^0.3 ≈ 0.50.
        if (scale < 1.0f) {
            // Küçük hayvanlar: c^0.3 ile hafif yavaşlama
            // 0.5x ≈ 0.81×, 0.1x ≈ 0.50× — asla 0'a çekme
            mult = Math.pow(scale, 0.30);
        } else {
            // Büyük ve Orta: logaritmik hız artışı
            mult = 1.0 + Math.log10(scale) * 0.175;
        }
        // Example: scale 2 gives 1 + 0.301 × 0.175 ≈ 1.053, so modifier ≈ 0.053.
        double modifier = mult - 1.0;
        attr.addOrReplacePermanentModifier(
                new AttributeModifier(SPEED_ID, modifier,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    // ── Geri Savurulması Direnci ──────────────────────────────────────────────────

    /**
     * <p>Boyuta göre itme direnci eklenir.
     * Büyük mob = itiş yeme direnci yüksek.
     * Küçük mob = dirençsiz.
     * <ul>
     *   <li> 0.5x  → 0.0  (direnci yok)</li>
     *   <li> 10x   → 0.225</li>
     *   <li>100x   → 0.45</li>
     *   <li>10000x → 0.90 (max 0.95)</li>
     * </ul>
     */
    private void applyKnockbackAttribute(LivingEntity entity, float scale) {
        AttributeInstance attr = entity.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        if (attr == null) return;

        attr.removeModifier(KNOCKBACK_ID);
        // ADD_VALUE ile sadece büyüklere direnç: clamp(0..0.95)
        double resistance = Math.clamp(Math.log10(scale) / 4.0 * 0.9, 0.0, 0.95);
        attr.addOrReplacePermanentModifier(
                new AttributeModifier(KNOCKBACK_ID, resistance,
                        AttributeModifier.Operation.ADD_VALUE));
    }

    // ── Etkileşim Menzili ─────────────────────────────────────────────────────────

    /**
     * <p>Büyük mob = uzak vurur; küçük mob = yakın vurur.
     * <ul>
     *   <li>Küçük (c &lt; 1): lineer scale</li>
     *   <li>Normal/Büyük (c ≥ 1): 1 + log10(scale) × 2</li>
     * </ul>
     * Blok ve entity menzili aynı formülü kullanır.
     */
    private void applyInteractionRangeAttributes(LivingEntity entity, float scale) {
        AttributeInstance blockAttr  = entity.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        AttributeInstance entityAttr = entity.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);

        if (blockAttr != null) {
            blockAttr.removeModifier(BLOCK_RANGE_ID);
            // Logaritmik büyüme — 100x etkileşim mesafesini ~5x artırır
            // Küçükler (c<1) için lineer: 0.3→0.3, 0.1→0.1
            double blockMult;
            // At scale 1 both branches give 1.0. Example: 0.1 gives modifier −0.9, i.e. 10% of the
            // base range.
            if (scale < 1.0f) {
                blockMult = scale; // lineer küçülme negatif modifier üretir
            } else {
                // Example: 10000 gives 1 + 4 × 2 = 9, so modifier 8.
                blockMult = 1.0 + Math.log10(scale) * 2.0; // 10x → 3x, 100x → 5x, 10000x → 9x
            }
            double modifier = blockMult - 1.0;
            blockAttr.addOrReplacePermanentModifier(
                    new AttributeModifier(BLOCK_RANGE_ID, modifier,
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
        // Uses the same formula as the block range, so both ranges change together. A change to
        // one branch must be mirrored in the other.
        if (entityAttr != null) {
            entityAttr.removeModifier(ENTITY_RANGE_ID);
            // Aynı logaritmik yapı
            double entityMult;
            if (scale < 1.0f) {
                entityMult = scale;
            } else {
                entityMult = 1.0 + Math.log10(scale) * 2.0;
            }
            double modifier = entityMult - 1.0;
            entityAttr.addOrReplacePermanentModifier(
                    new AttributeModifier(ENTITY_RANGE_ID, modifier,
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    // ── Zıplama Gücü ──────────────────────────────────────────────────────────────

    /**
     * <p>Küçüklerde karekök ({@code jump = base × √scale}),
     * büyüklerde logaritmik ({@code jump = base × (1 + log10(scale) × 1.5)}) ölçekleme.
     * <ul>
     *   <li>0.1x → 0.316×  (küçük mob çok az zıplar)</li>
     *   <li>0.5x → 0.707×</li>
     *   <li>  1x → 1.000× (değişmez)</li>
     *   <li> 10x → 2.5×</li>
     *   <li>100x → 4.0×</li>
     * </ul>
     */
    private void applyJumpAttribute(LivingEntity entity, float scale) {
        AttributeInstance attr = entity.getAttribute(Attributes.JUMP_STRENGTH);
        if (attr == null) return;

        attr.removeModifier(JUMP_ID);
        double mult;
        if (scale < 1.0f) {
            // Example: 0.1 gives ≈ 0.316 and 0.5 gives ≈ 0.707. Both branches meet at 1.0 when
            // scale is 1.
            mult = Math.pow(scale, 0.50); // sqrt
        } else {
            // Büyük zıplama gücü artışı: sqrt yerine log10 kullan
            mult = 1.0 + Math.log10(scale) * 1.5;
        }
        double modifier = mult - 1.0;
        attr.addOrReplacePermanentModifier(
                new AttributeModifier(JUMP_ID, modifier,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    // ── Adım Yüksekliği ───────────────────────────────────────────────────────────

    /**
     * <p>Büyük mob bloklardan tırmanabilir, küçük mob tırmanamaz.
     * <ul>
     *   <li>Küçük (c &lt; 1): lineer küçülme → 0.1x / 0.3x / 0.5x blok tırmanma</li>
     *   <li>Normal/Büyük (c ≥ 1): sqrt büyüme → 1x=0.6 / 4x=1.2 / 100x=6.0 / 10000x=6.0</li>
     * </ul>
     * Tavan: 10× → 6.0 blok.
     */
    private void applyStepHeightAttribute(LivingEntity entity, float scale) {
        AttributeInstance attr = entity.getAttribute(Attributes.STEP_HEIGHT);
        if (attr == null) return;

        attr.removeModifier(STEP_ID);
        double mult;
        if (scale < 1.0f) {
            mult = scale; // doğrusal küçülme — küçük mobs çok az tırmanır
        } else {
            // sqrt büyümesi, tavan 10× (base 0.6 → max 6.0 blok)
            mult = Math.min(10.0, Math.pow(scale, 0.50));
        }
        double modifier = mult - 1.0;
        attr.addOrReplacePermanentModifier(
                new AttributeModifier(STEP_ID, modifier,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    // ── Güvenli Düşme Mesafesi ────────────────────────────────────────────────────

    /**
     * <p>Üssel ölçekleme: {@code safeFall = base × scale^0.75}
     * Başlangıç değeri base=3, tavan 33.3× → ~100 blok.
     * <ul>
     *   <li>  1x → 3.0 blok</li>
     *   <li>  4x → ~8.5 blok</li>
     *   <li>100x → ~95 blok</li>
     *   <li>200x+ → ~100 blok (tavan)</li>
     * </ul>
     * Küçük mob (c &lt; 1) için lineer küçülme.
     */
    private void applySafeFallAttribute(LivingEntity entity, float scale) {
        AttributeInstance attr = entity.getAttribute(Attributes.SAFE_FALL_DISTANCE);
        if (attr == null) return;

        attr.removeModifier(SAFE_FALL_ID);
        double mult;
        if (scale < 1.0f) {
            // Küçük mob çok az düşer
            mult = scale;
        } else {
            // Büyük mob düşme hasarı almadan daha uzun düşer
            // tavan 33.3× (base 3 → ~100 blok)
            mult = Math.min(33.3, Math.pow(scale, 0.75));
        }
        double modifier = mult - 1.0;
        attr.addOrReplacePermanentModifier(
                new AttributeModifier(SAFE_FALL_ID, modifier,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    /**
     * [min, max] aralığında log-uniform dağılımlı float üretir:
     * log10(scale) [logMin, logMax] aralığında uniform.
     */
    private float logUniform(float min, float max) {
        // min and max must be positive, or log10 yields NaN or −Infinity.
        double logMin = Math.log10(min);
        double logMax = Math.log10(max);
        double logVal  = logMin + random.nextDouble() * (logMax - logMin);
        return (float) Math.pow(10.0, logVal);
    }

    // ── Yardımcı ─────────────────────────────────────────────────────────────────

    public static SizeCategory getCategory(float scale) {
        // The boundaries here are what count for categories. 1.0 is MEDIUM and 100.0 is LARGE.
        if (scale < 1.0f)   return SizeCategory.SMALL;
        if (scale < 100.0f) return SizeCategory.MEDIUM;
        return SizeCategory.LARGE;
    }

    public float getScale(UUID entityId) {
        // Returns 1.0 for any UUID that was never sized or was dropped by clear().
        return entityScales.getOrDefault(entityId, 1.0f);
    }

    public float getScale(LivingEntity entity) {
        return getScale(entity.getUUID());
    }

    /**
     * After this, scheduleSize randomises every entity again instead of restoring its earlier
     * size.
     */
    public void clear() {
        entityScales.clear();
    }
}
