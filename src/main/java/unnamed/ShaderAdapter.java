package unnamed;

import android.content.Context;

/** Shows the textures of one shader set, one image a mipmap id. */
public class ShaderAdapter extends ColorAdapter {
    public ShaderAdapter(Context context, int[] shaderIds) {
        super(context, shaderIds);
    }
}
