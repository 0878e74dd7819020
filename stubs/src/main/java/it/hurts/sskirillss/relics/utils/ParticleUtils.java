// Stand-in for the relics library: it.hurts.sskirillss.relics.utils.ParticleUtils, written from this mod's calls.
package it.hurts.sskirillss.relics.utils;

import java.awt.Color;

import it.hurts.sskirillss.relics.Relics;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ParticleUtils {
    public static ParticleOptions constructSimpleSpark(Color color, float diameter, int lifetime, float roll) {
        return new Spark(color.getRGB(), diameter, lifetime, roll);
    }

    /** A sphere of particles flying out from the center at the given speed; size sets how dense it is. */
    public static void createBall(ParticleOptions options, Vec3 center, Level level, int size, float speed) {
        int rings = Math.max(1, size * 2);

        for (int i = 0; i <= rings; i++) {
            double theta = Math.PI * i / rings;

            for (int j = 0; j < rings * 2; j++) {
                double phi = Math.PI * j / rings;
                double x = Math.sin(theta) * Math.cos(phi), y = Math.cos(theta), z = Math.sin(theta) * Math.sin(phi);

                if (level instanceof ServerLevel server)
                    server.m_8767_(options, center.f_82479_, center.f_82480_, center.f_82481_, 0, x, y, z, speed);
                else
                    level.m_6493_(options, false, center.f_82479_, center.f_82480_, center.f_82481_, x * speed, y * speed, z * speed);
            }
        }
    }

    /** The library's spark: colour (RGB), diameter, lifetime in ticks and how much it slows each tick (roll). */
    public record Spark(int color, float diameter, int lifetime, float roll) implements ParticleOptions {
        public static final ParticleOptions.Deserializer<Spark> DESERIALIZER = (type, buf) -> new Spark(buf.readInt(), (float) buf.readDouble(), buf.readInt(), (float) buf.readDouble());

        @Override
        public ParticleType<?> m_6012_() {
            return Relics.SPARK.get();
        }

        @Override
        public void m_7711_(FriendlyByteBuf buf) {
            buf.writeInt(color);
            buf.writeDouble(diameter);
            buf.writeInt(lifetime);
            buf.writeDouble(roll);
        }
    }
}
