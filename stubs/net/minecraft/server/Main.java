package net.minecraft.server;

import dev.gardetec.summoners.SummonersMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for the game's server: it loads the mod, spawns the mobs asked for near a player, runs
 * the ticks, saves and reloads every mob as a restart would, runs again, then kills every mob,
 * printing the mobs after each phase.
 */
public final class Main {
    /**
     * Runs a scripted spawn, tick, reload and death sequence and prints it, whereas Minecraft's
     * server Main starts a dedicated server.
     */
    public static void main(String[] args) {
        if (args.length < 4) {
            System.out.println("arguments: dimension day|night dry|rain ticks type...");
            return;
        }
        SummonersMod.init();
        int ticks = Integer.parseInt(args[3]);
        ServerLevel level = newLevel(args);
        for (int i = 4; i < args.length; i++) {
            Mob mob = (Mob) EntityType.byId(args[i]).spawn(level, 2 * i, 64, 0);
            mob.m_6710_(player(level));
        }
        print("spawned", level);
        run(level, ticks);
        print("after " + ticks + " ticks", level);

        ServerLevel restarted = newLevel(args);
        for (Mob mob : mobs(level)) {
            Mob loaded = (Mob) mob.m_6095_().m_20615_(restarted);
            loaded.load(mob.save(new CompoundTag()));
            loaded.m_6710_(player(restarted));
            restarted.m_7967_(loaded);
        }
        print("after a restart", restarted);
        run(restarted, ticks);
        print("after " + ticks + " more ticks", restarted);

        System.out.println("-- deaths");
        for (Mob mob : mobs(restarted)) {
            String dying = describe(mob);
            int before = restarted.getDrops().size();
            mob.die(new DamageSource("generic"));
            System.out.println(dying + " dropped " + restarted.getDrops().subList(before, restarted.getDrops().size()));
        }
    }

    private static ServerLevel newLevel(String[] args) {
        ServerLevel level = new ServerLevel(args[0], args[1].equals("day"), args[2].equals("rain"));
        EntityType.PLAYER.spawn(level, 0, 64, 0);
        return level;
    }

    private static Player player(ServerLevel level) {
        return (Player) level.getEntities().get(0);
    }

    private static List<Mob> mobs(ServerLevel level) {
        List<Mob> mobs = new ArrayList<>();
        for (Entity entity : level.getEntities()) {
            if (entity instanceof Mob mob) mobs.add(mob);
        }
        return mobs;
    }

    private static void run(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    private static void print(String phase, ServerLevel level) {
        System.out.println("-- " + phase);
        for (Mob mob : mobs(level)) System.out.println(describe(mob));
    }

    private static String describe(Mob mob) {
        CompoundTag saved = mob.save(new CompoundTag());
        String role = saved.m_128471_("IsSummoner") ? "summoner" : saved.m_128471_("IsSummonedMinion") ? "minion" : "neither";
        List<String> gear = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!mob.getItemBySlot(slot).m_41619_()) gear.add(slot.m_20751_() + "=" + mob.getItemBySlot(slot));
        }
        return String.format("%s %s max health %.1f, attack %.1f, gear %s, effects %s", mob.m_6095_(), role,
                mob.m_21233_(), mob.getAttributeValue(Attributes.f_22281_), gear, mob.getActiveEffects());
    }
}
