package unnamed;

import java.util.ArrayList;

/**
 * The boxes of the faces found in a photo.
 */
public class FaceRectList {

    final ArrayList<FaceRect> rects = new ArrayList<FaceRect>();

    public int getCount() {
        return rects.size();
    }

    public FaceRect get(int index) {
        return rects.get(index);
    }
}
