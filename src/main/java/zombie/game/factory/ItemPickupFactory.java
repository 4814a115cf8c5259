/*
 * Turns level entries whose identifier starts with ITEM_PICKUP into ItemPickup objects placed at
 * the given coordinates. Other identifiers give null, and the compound-object path is not used.
 */
package zombie.game.factory;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.List;

import laststand.main.R;

import zombie.game.ItemPickup;
import zombie.game.UpdateableGameObject;
import zombie.lib.Lists;
import zombie.maths.Vector2;
import zombie.renderer.TextureLibrary;

public class ItemPickupFactory implements ObjectFactory<UpdateableGameObject> {

	private final Provider<ItemPickup> pickupFactory;
	private final TextureLibrary texLib;

	@Inject
	public ItemPickupFactory(Provider<ItemPickup> pickupFactory, TextureLibrary texLib){
		this.pickupFactory = pickupFactory;
		this.texLib = texLib;
	}

	@Override
	public boolean compoundDeserialise(String id, List<String> data) {
		return false;
	}

	@Override
	public UpdateableGameObject getCompoundObject() {
		return null;
	}

	@Override
	public UpdateableGameObject deserialise(String id, List<String> data) {

		ItemPickup result;

		if (!id.startsWith("ITEM_PICKUP")){
			result = null;
		}
		else {
			List<Float> fData = Lists.apply(Lists.stringToFloat, data);
			result = pickupFactory.get();
			// The third underscore-separated part of the id is the item index: ITEM_PICKUP_3
			// splits into ITEM, PICKUP and 3, giving 3. An id without that part, or with a
			// non-integer there, throws.
			int itemIndex = Integer.parseInt(id.split("_")[2]);
			result.Initialise(new Vector2(fData.get(0), fData.get(1)), itemIndex, texLib.allocateTexture(R.drawable.texture_deployed_claymore));
		}

		return result;
	}
}
