/*
 * Loads each game sound through the SoundSystem once, at construction, records it by resource id
 * for later lookup, and exposes it as a public field or as an array of variants. playRandomSound
 * chooses variants from a fixed cycle of ten random numbers. update counts down a 0.1 gap that
 * both random overloads reset but only the volume overload obeys, so update must be called each
 * tick for that gap to run out.
 */
package common.sound;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import laststand.main.R;

import zombie.game.Updateable;
import zombie.world.SoundSystem;
import zombie.world.SoundSystem.Sound;

@Singleton
public class SoundManager implements Updateable {
	private final SoundSystem system;
	private Map<Integer, Sound> soundMap = new HashMap<Integer, Sound>(); 
	/**
	 * Ten values from 0 to 99, drawn once; the variant order repeats every ten random picks.
	 */
	private int[] entropy;
	private int counter;
	/**
	 * Starts at 0, so the first volume-limited call plays.
	 */
	private float timeTillNextSound;
	
	public final Sound[] ZOMBIE_ATTACK;
	public final Sound[] ZOMBIE_PAIN;
	public final Sound[] ZOMBIE_AMBIENT;
	public final Sound[] ZOMBIE_SWIPES;
	
	public final Sound[] BULLET_IMPACTS;
	public final Sound BULLET_METAL;
	public final Sound[] PLAYER_IMPACTS;
	public final Sound[] ZOMBIE_DIE;
	public final Sound[] HAMMER_IMPACT;
	public final Sound[] WOOD_SPLINTER;
	public final Sound SMALL_EXPLOSION;
	public final Sound SMALL_BEEP;
	public final Sound DOUBLE_BEEP;	
	public final Sound LEFT_STEP;
	public final Sound RIGHT_STEP;
	public final Sound SWITCH;
	public final Sound DRAW_WEAPON;
	public final Sound HOLSTER_WEAPON;
	public final Sound BAG_OPEN;
	public final Sound CASHREGISTER;
	public final Sound SCREAM;
	
	public final Sound GUN_MP5;
	public final Sound GUN_UMP;
	public final Sound GUN_1911;
	public final Sound GUN_ASSAULT_RIFLE;
	public final Sound GUN_MAGNUM;
	public final Sound GUN_GARAND;
	public final Sound GUN_SHOTGUN;
	public final Sound GUN_RPG;
	public final Sound ROUND_END;
	public final Sound ROUND_START;

	public final Sound INTRO_BREATHING;
	
	@Inject
	public SoundManager(SoundSystem system) {
		this.system = system;		
		entropy = new int[10];
		Random rand = new Random();
		for (int t = 0; t < entropy.length; ++t) {
			entropy[t] = rand.nextInt(100);
		}
		ZOMBIE_ATTACK = of(R.raw.sound_zombie_attack_2, R.raw.sound_zombie_attack_3);
		ZOMBIE_PAIN = of(R.raw.sound_zombie_pain, R.raw.sound_zombie_pain_1, R.raw.sound_zombie_pain_2);
		ZOMBIE_AMBIENT = of(R.raw.sound_zombie_ambient_1, R.raw.sound_zombie_ambient_2, R.raw.sound_zombie_ambient_3, R.raw.sound_zombie_ambient_4);
		ZOMBIE_SWIPES = of(R.raw.sound_zombie_swipe_1, R.raw.sound_zombie_swipe_2);
		BULLET_IMPACTS = of(R.raw.sound_bullet_scenery_1, R.raw.sound_bullet_scenery_2);
		BULLET_METAL = load(R.raw.sound_bullet_metal);
		PLAYER_IMPACTS = of(R.raw.sound_human_pain, R.raw.sound_human_pain_1, R.raw.sound_human_pain_2);
		ZOMBIE_DIE = of(R.raw.sound_zombie_die_1, R.raw.sound_zombie_die_2);
		HAMMER_IMPACT = of(R.raw.sound_hammer_1, R.raw.sound_hammer_2, R.raw.sound_hammer_3);
		WOOD_SPLINTER = of(R.raw.sound_wood_splinter_1, R.raw.sound_wood_splinter_2);
		SMALL_EXPLOSION = load(R.raw.sound_small_explosion);
		SMALL_BEEP = load(R.raw.sound_beep);
		DOUBLE_BEEP = load(R.raw.sound_alarm_beep);
		LEFT_STEP = load(R.raw.sound_left_footstep);
		RIGHT_STEP = load(R.raw.sound_right_footstep);
		SWITCH = load(R.raw.sound_switch);
		DRAW_WEAPON = load(R.raw.sound_weapon_draw);
		HOLSTER_WEAPON = load(R.raw.sound_weapon_holster);
		BAG_OPEN = load(R.raw.sound_bag);
		CASHREGISTER = load(R.raw.sound_cashregister);
		SCREAM = load(R.raw.sound_scream);
		GUN_MP5 = load(R.raw.sound_mp5);
		GUN_UMP = load(R.raw.sound_ump);
		GUN_1911 = load(R.raw.sound_handgun);
		GUN_ASSAULT_RIFLE = load(R.raw.sound_assault_rifle);
		GUN_MAGNUM = load(R.raw.sound_magnum);
		GUN_GARAND = load(R.raw.sound_garand);
		GUN_SHOTGUN = load(R.raw.sound_shotgun);
		GUN_RPG = load(R.raw.sound_rpg);
		ROUND_END = load(R.raw.sound_round_end);
		ROUND_START = load(R.raw.sound_round_start);
		INTRO_BREATHING = load(R.raw.sound_breathing);
	}

	public void playRandomSound(Sound sounds[]) {
		// Picks a variant by remainder: an entropy value of 57 over three variants gives index 0.
		// This overload plays whatever the gap, but still restarts it.
		system.playSound(sounds[random() % sounds.length]);
		timeTillNextSound = 0.1f;
	}
	
	public void playRandomSound(Sound sounds[], float volume) {
		// A call made inside the gap is dropped, not queued.
		if (timeTillNextSound <= 0f) {
			system.playSound(sounds[random() % sounds.length], volume);
			timeTillNextSound = 0.1f;
		}
	}
	
	public void playSound(Sound sound) {
		system.playSound(sound);
	}
	public void playSound(Sound sound, float volume) {
		system.playSound(sound, volume);
	}
	
	/**
	 * Only finds sounds loaded by the constructor; an id that was never loaded throws
	 * IllegalStateException instead of being loaded here.
	 */
	public Sound LoadSoundById(int resourceId) {
		Sound result = soundMap.get(resourceId);
		if (result == null) {
			throw new IllegalStateException();
		}
		return result;
	}
	/**
	 * Recording each result in soundMap is what lets LoadSoundById find it later; loading the same
	 * id twice keeps the later Sound.
	 */
	private Sound load(int resourceId) {
		Sound result = system.loadSound(resourceId);
		soundMap.put(resourceId, result);
		return result;
	}
	/**
	 * Array positions follow argument order, so variant t is the sound for ids[t].
	 */
	private Sound[] of(int... ids) {
		Sound res [] = new Sound[ids.length];
		for (int t = 0; t < ids.length; ++t) {
			res[t] = load(ids[t]);
		}
		return res;
	}

	private int random() {
		// counter only grows and walks entropy in order: with counter at 12, entropy[2] is used.
		return entropy[counter++ % entropy.length];
	}

	public void update(float tickDelta) {
		// The countdown may go below zero; any value at or below zero lets the next volume-limited
		// sound play.
		timeTillNextSound -= tickDelta;
	}
}
