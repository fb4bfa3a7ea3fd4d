package unnamed;

/**
 * What a detection pass is for: timing the device, the automatic adjustments of the first face,
 * or the key points of the face the user chose.
 */
public enum DetectConfig {
    BENCHMARK, PRESET, SELECTED_FACE
}
