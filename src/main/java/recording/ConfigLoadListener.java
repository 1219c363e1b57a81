/*
 * Single-method callback handing a ParamMap to its implementing class.
 */
package recording;

import app.util.ParamMap;

public interface ConfigLoadListener {
    void onLoaded(ParamMap paramMap);
}
