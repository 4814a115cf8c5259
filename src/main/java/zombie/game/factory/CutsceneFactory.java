/*
 * Gathers cutscene setup from a stream of identified entries into one CutsceneDetails kept for the
 * factory's life. compoundDeserialise records each recognised entry and returns false for any
 * other, and getCompoundObject hands back the gathered result.
 */
package zombie.game.factory;

import java.util.List;

import zombie.game.CutsceneDetails;
import zombie.lib.Lists;
import zombie.maths.Vector2;

public class CutsceneFactory implements ObjectFactory<CutsceneDetails> {

	private CutsceneDetails details = new CutsceneDetails();

	@Override
	public CutsceneDetails deserialise(String identifier, List<String> data) {
		return null;
	}

	@Override
	public boolean compoundDeserialise(String identifier, List<String> data) {

		boolean handled;

		// Values are read as x then y, so at least two are needed. A repeated start or target
		// overwrites the earlier one, while every ZOMBIE entry appends.
		if (identifier.equals("PLAYER_START")){
			List<Float> fData = Lists.apply(Lists.stringToFloat, data);
			details.playerStartLocation = new Vector2(fData.get(0), fData.get(1));
			handled = true;
		}
		else if (identifier.equals("ZOMBIE")){
			List<Float> fData = Lists.apply(Lists.stringToFloat, data);
			details.zombieLocations.add(new Vector2(fData.get(0), fData.get(1)));
			handled = true;
		}
		else if (identifier.equals("PLAYER_TARGET")){
			List<Float> fData = Lists.apply(Lists.stringToFloat, data);
			details.playerTargetLocation = new Vector2(fData.get(0), fData.get(1));
			handled = true;
		}
		else {
			handled = false;
		}

		return handled;
	}

	@Override
	public CutsceneDetails getCompoundObject() {
		// Until a PLAYER_START has been read, no cutscene is reported.
		return details.playerStartLocation != null ? details : null;
	}

}
