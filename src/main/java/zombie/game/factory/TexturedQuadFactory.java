/*
 * Builds level tiles from TEXTURED_QUAD entries and binds each tile to the shared renderer. The
 * first value names a texture to allocate, and the rest give the quad's centre and size. Other
 * identifiers yield null, and no compound objects are produced.
 */
package zombie.game.factory;

import com.google.inject.Inject;

import java.util.List;

import zombie.lib.Lists;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.LevelTile;

public class TexturedQuadFactory implements ObjectFactory<LevelTile> {

	private TextureLibrary library;
	private IRenderer renderer;

	@Inject
	public TexturedQuadFactory(TextureLibrary library, IRenderer renderer){
		this.library = library;
		this.renderer = renderer;
	}

	@Override
	public LevelTile deserialise(String id, List<String> data) {

		LevelTile tile;

		// Comparing from the constant keeps a null id from throwing.
		if (!"TEXTURED_QUAD".equals(id)){
			tile = null;
		}
		else {

			TextureLibrary.Texture texture = library.allocateTexture(data.get(0));
			List<Float> fData = Lists.apply(Lists.stringToFloat, data.subList(1, data.size()));
			Vector2 centre = new Vector2(fData.get(0), fData.get(1));
			// Width and height are truncated to whole numbers, so 12.9 becomes 12.
			int width = fData.get(2).intValue();
			int height = fData.get(3).intValue();

			tile = new LevelTile(new TexturedQuad(texture, centre, width, height), renderer);
		}

		return tile;
	}

	@Override
	public boolean compoundDeserialise(String id, List<String> data) {
		return false;
	}

	@Override
	public LevelTile getCompoundObject() {
		return null;
	}
}
