package unnamed;

/**
 * The automatic adjustments a face gets when it is found, each a level from 0 (off) to 1.
 */
public class FaceParams {

    float softLevel;
    float slimLevel;
    float enlargeLevel;
    float whiteLevel;
    float filmLevel;
    float kissLevel;

    public void setSoftLevel(float level) {
        softLevel = level;
    }

    public void setSlimLevel(float level) {
        slimLevel = level;
    }

    public void setEnlargeLevel(float level) {
        enlargeLevel = level;
    }

    public void setWhiteLevel(float level) {
        whiteLevel = level;
    }

    public void setFilmLevel(float level) {
        filmLevel = level;
    }

    public void setKissLevel(float level) {
        kissLevel = level;
    }
}
