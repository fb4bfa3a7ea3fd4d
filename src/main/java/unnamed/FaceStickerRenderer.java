/*
 * Composes one output frame in an offscreen framebuffer: drawFrame copies an input texture into
 * it, then drawStickers overlays video stickers whose frames come from per-sticker decoders,
 * placed against face data from setStickers. init builds the shader program and the FrameRenderer.
 * setOutputSize creates the framebuffer and must come before drawFrame and before setStickers,
 * whose landmark points are mirrored against the output size. For each sticker and item,
 * shouldDrawSticker and shouldDrawItem decide visibility from expression triggers on the first
 * face and from play counts read off the decoder, keeping that state on the Sticker and item
 * objects across frames. renderItem passes rotation, mirror, offset and size to FrameRenderer for
 * every item and face it draws, and all GL work must run on the thread that holds the GL context.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.videosticker.export.VideoStickerItemInfo;

public class FaceStickerRenderer extends BaseStickerRenderer {
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    public int positionLocation;
    public int textureCoordLocation;
    /**
     * Offscreen target for drawFrame; it is null until setOutputSize runs, so getTextureId returns
     * 0 and drawFrame cannot be used before then.
     */
    private Framebuffer framebuffer = null;
    private int outputWidth = 0;
    private int outputHeight = 0;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * The default rotation and mirror are only read in renderItem, which turns 90 and 270 around
     * by 180 degrees when mirror is off.
     */
    private int rotation = 90;
    private boolean mirror = true;
    /**
     * -1 means no program. When GlUtil.createProgram returns a value that is not positive, initGl
     * keeps it and returns early, and setOutputSize retries initGl in that case.
     */
    private int programId = -1;
    private FrameRenderer frameRenderer;

    /**
     * Keyed by the decimal text of each sticker's id; drawStickers skips stickers with no entry
     * and draws nothing at all while the map is null.
     */
    private HashMap<String, VideoDecoder> decoders = null;
    /**
     * Keyed by the decimal text of the item field a; items without an entry are drawn without
     * sound.
     */
    private HashMap<String, MediaPlayer> soundPlayers = null;
    /**
     * Faces converted in the last setStickers call; only the first entry is used for trigger
     * checks and GENERAL items.
     */
    private List<FaceData> faceDataList = new ArrayList<FaceData>();
    /**
     * Empty face used for GENERAL items when the list holds no face.
     */
    private FaceData defaultFaceData = new FaceData();
    private StickerInfo stickerInfo = null;
    private Listener listener = null;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private boolean skipRender = false;
    private boolean hasFaces = false;
    private boolean hasTouch = false;
    private Object lock = new Object();


    public void setSkipRender(boolean skipRender) {
        this.skipRender = skipRender;
    }

    public FaceStickerRenderer() {
    }

    /**
     * Must run with a current GL context and before any drawing, since renderItem calls the
     * FrameRenderer created here.
     */
    public void init() {
        initGl();
        frameRenderer = new FrameRenderer();
    }

    /**
     * Frees the framebuffer and program only; decoders, sound players and the FrameRenderer are
     * left as they are.
     */
    public void release() {
        releaseFramebuffer();
        releaseProgram();
    }

    /**
     * Texture holding the composed frame after drawFrame, or 0 while no framebuffer exists.
     */
    @Override
    public int getTextureId() {
        return framebuffer != null ? framebuffer.getTextureId() : 0;
    }

    public void setDecoders(HashMap<String, VideoDecoder> decoders) {
        this.decoders = decoders;
    }

    public void setSoundPlayers(HashMap<String, MediaPlayer> soundPlayers) {
        this.soundPlayers = soundPlayers;
    }

    public void setStickers(List<FaceSource> faceSources, int faceCount) {
        // Old faces are dropped first, so a null or empty list leaves no faces and turns hasFaces
        // off.
        faceDataList.clear();
        if (faceSources == null) {
            hasFaces = false;
        } else {
            if (faceSources.size() == 0) {
                hasFaces = false;
            } else {
                // faceCount alone controls hasFaces. The list is filled from every source but the
                // null entries, which toFaceData turns into null.
                hasFaces = faceCount > 0;
                for (int i = 0; i < faceSources.size(); i++) {
                    // Landmark points are mirrored against the current output size, so
                    // setOutputSize has to run first for the points to land inside the frame.
                    FaceData faceData = toFaceData(faceSources.get(i));
                    if (faceData != null) faceDataList.add(faceData);
                }
            }
        }
    }

    /**
     * Copies landmark points through convertPoint, region rectangles through convertRect, and
     * expression flags, ratios, angles, score and index one to one.
     */
    private FaceData toFaceData(FaceSource faceSource) {
        if (faceSource == null) {
            return null;
        }
        FaceData faceData = new FaceData();
        faceData.setMouthLeft(convertPoint(faceSource.mouthLeft));
        faceData.setLeftEye(convertPoint(faceSource.leftEye));
        faceData.setUpperLip(convertPoint(faceSource.upperLip));
        faceData.setChin(convertPoint(faceSource.chin));
        faceData.setRightEye(convertPoint(faceSource.rightEye));
        faceData.setMouthRight(convertPoint(faceSource.mouthRight));
        faceData.setNoseTip(convertPoint(faceSource.noseTip));
        faceData.setNoseBridge(convertPoint(faceSource.noseBridge));
        faceData.setRightEyebrow(convertPoint(faceSource.rightEyebrow));
        faceData.setLowerLip(convertPoint(faceSource.lowerLip));
        faceData.setLeftCheek(convertPoint(faceSource.leftCheek));
        faceData.setLeftEyebrow(convertPoint(faceSource.leftEyebrow));
        faceData.setRightCheek(convertPoint(faceSource.rightCheek));
        faceData.setForehead(convertPoint(faceSource.forehead));
        faceData.setForeheadRect(convertRect(faceSource.foreheadRect));
        faceData.setFaceRect(convertRect(faceSource.faceRect));
        faceData.setRightEyeRect(convertRect(faceSource.rightEyeRect));
        faceData.setMouthRect(convertRect(faceSource.mouthRect));
        faceData.setNoseRect(convertRect(faceSource.noseRect));
        faceData.setLeftEyeRect(convertRect(faceSource.leftEyeRect));
        faceData.setMouthOpen(faceSource.mouthOpen);
        faceData.setBlinkLeft(faceSource.blinkLeft);
        faceData.setBlinkRight(faceSource.blinkRight);
        faceData.setShakingHead(faceSource.shakingHead);
        faceData.setNodding(faceSource.nodding);
        faceData.setShakeHeadLeft(faceSource.shakeHeadLeft);
        faceData.setRaisingBrow(faceSource.raisingBrow);
        faceData.setRightEyeOpenRatio(faceSource.rightEyeOpenRatio);
        faceData.setMouthOpenRatio(faceSource.mouthOpenRatio);
        faceData.setLeftEyeOpenRatio(faceSource.leftEyeOpenRatio);
        faceData.setPitch(faceSource.pitch);
        faceData.setYaw(faceSource.yaw);
        faceData.setRoll(faceSource.roll);
        faceData.setLeftBrowHeight(faceSource.leftBrowHeight);
        faceData.setRightBrowHeight(faceSource.rightBrowHeight);
        faceData.setFaceScore(faceSource.faceScore);
        faceData.setFaceIndex(faceSource.faceIndex);
        return faceData;
    }

    // Mirrors the point within the output area.
    private FacePoint convertPoint(PointF point) {
        // For a 720x1280 output, the point (100, 200) becomes (620, 1080). While the size is still
        // 0, each coordinate only changes sign.
        FacePoint facePoint = new FacePoint();
        facePoint.setX(outputWidth - point.x);
        facePoint.setY(outputHeight - point.y);
        return facePoint;
    }

    /**
     * Left and top are copied as given, not mirrored like points. Width and height use absolute
     * differences, so left 50 with right 30 still gives width 20.
     */
    private FaceRect convertRect(RectF rectF) {
        FaceRect faceRect = new FaceRect();
        faceRect.setLeft(rectF.left);
        faceRect.setTop(rectF.top);
        faceRect.setWidth(Math.abs(rectF.right - rectF.left));
        faceRect.setHeight(Math.abs(rectF.bottom - rectF.top));
        return faceRect;
    }

    public void setStickerInfo(StickerInfo stickerInfo) {
        this.stickerInfo = stickerInfo;
    }

    private void initGl() {
        // Four bytes per float in native order, because glVertexAttribPointer reads this memory
        // directly; position is reset to 0 so reading starts at the first vertex.
        vertexBuffer = ByteBuffer.allocateDirect(Geometry.VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) vertexBuffer.put(Geometry.VERTICES)).position(0);
        textureBuffer = ByteBuffer.allocateDirect(Geometry.TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) textureBuffer.put(Geometry.TEXTURE_COORDS)).position(0);
        final String vertexShader = "" +
                "attribute highp vec4 position;\n" +
                "attribute highp vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";
        final String fragmentShader = "" +
                "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "uniform sampler2D inputImageTexture;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";
        // On an id that is not positive the attribute locations stay unset and the method returns
        // quietly; a program without either attribute throws instead.
        programId = GlUtil.createProgram(vertexShader, fragmentShader);
        if (programId <= 0) {
            return;
        }
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        if (positionLocation == -1) {
            throw new RuntimeException("Could not get attrib location for position");
        }
        textureCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        if (textureCoordLocation == -1) {
            throw new RuntimeException("Could not get attrib location for inputTextureCoordinate");
        }
    }

    private void createFramebuffer(int width, int height) {
        framebuffer = new Framebuffer(width, height);
        framebuffer.create();
    }

    private void releaseFramebuffer() {
        if (framebuffer != null) {
            framebuffer.release();
            framebuffer = null;
        }
    }

    @Override
    public void releaseProgram() {
        if (programId >= 0) {
            // Resetting to -1 makes a second call do nothing.
            GLES20.glDeleteProgram(programId);
            programId = -1;
        }
    }

    /**
     * Each call releases the framebuffer already held and creates a new one.
     */
    public void setOutputSize(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        // The old framebuffer is freed before the new one is made, so only one is held at a time.
        releaseFramebuffer();
        createFramebuffer(outputWidth, outputHeight);
        // A program that could not be built in init is retried here.
        if (programId <= 0) {
            initGl();
        }
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void drawFrame(final int textureId) {
        // Requires setOutputSize first, since framebuffer is dereferenced without a check.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.getFramebufferId());
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        // Opaque black clear, so any area the quad leaves uncovered is black rather than the
        // previous frame's content.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(programId);
        // Unit 0 matches the sampler value set for inputImageTexture two lines below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
        ((Buffer) vertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        ((Buffer) textureBuffer).position(0);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        // Stickers are drawn while this framebuffer is still bound, so they end up in the texture
        // returned by getTextureId.
        int[] rect = new int[]{0, 0, outputWidth, outputHeight};
        drawStickers(rect);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Enums are mapped by ordinal, so the source and target enums must list their constants in the
     * same order; a null source enum leaves the item's default value.
     */
    private StickerItem toStickerItem(VideoStickerItemInfo itemInfo) {
        if (itemInfo == null) {
            return null;
        }
        StickerItem sticker = new StickerItem();
        if (itemInfo.d != null) {
            sticker.setItemMode(ItemMode.fromOrdinal(itemInfo.d.ordinal()));
        }
        if (itemInfo.c != null) {
            sticker.setFaceType(FaceType.fromOrdinal(itemInfo.c.ordinal()));
        }
        if (itemInfo.b != null) {
            sticker.setItemKind(ItemKind.fromOrdinal(itemInfo.b.ordinal()));
        }
        sticker.setItemWidth(itemInfo.e);
        sticker.setTouchEnabled(itemInfo.m);
        if (itemInfo.n != null) {
            sticker.setTouchType(TouchType.fromOrdinal(itemInfo.n.ordinal()));
        }
        sticker.setItemHeight(itemInfo.f);
        FacePoint startPoint = new FacePoint();
        FacePoint endPoint = new FacePoint();
        startPoint.setX(itemInfo.g);
        startPoint.setY(itemInfo.h);
        endPoint.setX(itemInfo.i);
        endPoint.setY(itemInfo.j);
        sticker.setStartPoint(startPoint);
        sticker.setEndPoint(endPoint);
        sticker.setScaleX(itemInfo.k);
        sticker.setScaleY(itemInfo.l);
        return sticker;
    }

    /**
     * Each sticker with a decoder is gated by shouldDrawSticker, its decoder is advanced one
     * frame, then each item is gated by face type and shouldDrawItem and rendered on the chosen
     * faces. Triggers are checked only against the first face, and when the face list is empty
     * both trigger gates are skipped, so every sticker with a decoder is drawn.
     */
    @Override
    public void drawStickers(int[] rect) {
        if (decoders == null || faceDataList == null || stickerInfo == null) {
            return;
        }
        if (skipRender) {
            return;
        }
        if (stickerInfo.stickers == null) {
            return;
        }
        // Computed once per frame over every sticker, and used below to choose between one face
        // per item and all faces.
        int playTimesCount = getPlayTimeCount();
        for (int i = 0; i < stickerInfo.stickers.size(); i++) {
            Sticker sticker = stickerInfo.stickers.get(i);
            if (sticker == null) {
                continue;
            }
            String key = String.format("%d", sticker.id);
            VideoDecoder decoder = decoders.get(key);
            if (decoder == null) {
                continue;
            }
            if (faceDataList.size() > 0) {
                if (!shouldDrawSticker(sticker, decoder, faceDataList.get(0))) {
                    continue;
                }
            }
            // The decoder is sized and advanced only for stickers that passed the gate; a texture
            // id of 0 or less skips all of its items.
            decoder.setSize(outputWidth, outputHeight);
            decoder.updateFrame();
            if (decoder.getTextureId() > 0) {
                if (programId > 0) {
                    for (int k = 0; k < sticker.items.size(); k++) {
                        VideoStickerItemInfo itemInfo = sticker.items.get(k);
                        // Items that are not GENERAL need hasFaces, which comes from faceCount in
                        // setStickers rather than from the size of the face list.
                        if (!(itemInfo.c == VideoStickerItemInfo.STICKERFACETYPE.GENERAL || hasFaces)) {
                            continue;
                        }
                        if (faceDataList.size() > 0) {
                            if (!shouldDrawItem(itemInfo, faceDataList.get(0), decoder)) {
                                continue;
                            }
                        }
                        final StickerItem item = toStickerItem(sticker.items.get(k));
                        item.setFrameWidth(sticker.frameWidth);
                        item.setFrameHeight(sticker.frameHeight);
                        // Square viewport centered horizontally, sized by the height.
                        GLES20.glViewport((rect[2] - rect[3]) / 2, rect[1], rect[3], rect[3]);
                        if (item.getFaceType() == FaceType.GENERAL) {
                            FaceData faceData = defaultFaceData;
                            if (faceDataList.size() > 0) {
                                faceData = faceDataList.get(0);
                            }
                            renderItem(decoder.getTextureId(), item, faceData);
                        } else {
                            // A count above 1 means the items hold more than one distinct value of
                            // p. Each item then goes to the single face at index p - 1, and
                            // nothing is drawn when that index is outside the list.
                            // Otherwise the item is drawn once on every face.
                            if (playTimesCount > 1) {
                                // Example: with two faces, an item whose p is 2 is drawn on the
                                // second face, while one whose p is 3 is skipped.
                                if (itemInfo.p > 0 && itemInfo.p - 1 < faceDataList.size()) {
                                    renderItem(decoder.getTextureId(), item, faceDataList.get(itemInfo.p - 1));
                                }
                            } else {
                                for (int j = 0; j < faceDataList.size(); j++) {
                                    renderItem(decoder.getTextureId(), item, faceDataList.get(j));
                                }
                            }
                        }
                        // Texture and program are unbound after each item so the next item starts
                        // from the same state.
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        GLES20.glUseProgram(0);
                    }
                }
            }
        }
    }

    /**
     * Gathers p from every item of every non-null sticker and counts the distinct values. Items
     * with p of 1, 2, 1 give 2; items that all share one p give 0, and so does a list with no
     * items.
     */
    private int getPlayTimeCount() {
        if (stickerInfo == null || stickerInfo.stickers == null) {
            return 0;
        }
        int itemCount = 0;
        for (int i = 0; i < stickerInfo.stickers.size(); i++) {
            Sticker sticker = stickerInfo.stickers.get(i);
            if (sticker == null) {
                continue;
            }
            itemCount += sticker.items.size();
        }
        // The array holds one slot per item of every non-null sticker.
        int[] playTimes = new int[itemCount];
        int k = 0;
        for (int i = 0; i < stickerInfo.stickers.size(); i++) {
            Sticker sticker = stickerInfo.stickers.get(i);
            if (sticker == null) {
                continue;
            }
            for (int j = 0; j < sticker.items.size(); j++) {
                playTimes[k] = sticker.items.get(j).p;
                k++;
            }
        }
        return countDistinct(playTimes);
    }

    // Number of distinct values, or 0 when there is exactly one.
    public static int countDistinct(int[] values) {
        // One linear search per value, so the cost grows with the square of the length; values are
        // boxed and compared with equals. An empty array gives a list of size 0 and returns 0.
        ArrayList<Integer> distinct = new ArrayList<Integer>();
        for (int i = 0; i < values.length; i++) {
            if (!distinct.contains(values[i])) {
                distinct.add(values[i]);
            }
        }
        if (distinct.size() == 1) {
            return 0;
        }
        return distinct.size();
    }

    /**
     * Stickers without touch are always drawn. A touch sticker starts playback on its first
     * trigger, stays on through triggered, and stops once playedTimes reaches maxPlayTimes unless
     * keepAfterPlay is set; a negative maxPlayTimes never stops it.
     */
    private boolean shouldDrawSticker(Sticker sticker, VideoDecoder decoder, FaceData faceData) {
        if (sticker == null || decoder == null) {
            return false;
        }
        if (sticker.touchEnabled) {
            if (isStickerTriggered(sticker, faceData)) {
                if (sticker.triggered == false) {
                    decoder.play();
                    sticker.triggered = true;
                }
            }
            if (!sticker.triggered) {
                return false;
            } else {
                // With maxPlayTimes 2: while playedTimes is 1 the third branch copies the
                // decoder's count, say 2, and the sticker is still drawn; on the next frame 2 > 1
                // resets and stops playback. With keepAfterPlay set and the count reached, no
                // branch matches and the sticker stays drawn.
                if (sticker.maxPlayTimes < 0) {
                    sticker.playedTimes = decoder.getCurPlayTimes();
                } else if (sticker.maxPlayTimes > -1 && sticker.playedTimes > sticker.maxPlayTimes - 1 && sticker.keepAfterPlay == false) {
                    sticker.triggered = false;
                    sticker.playedTimes = 0;
                    logStickerTimes(sticker);
                    decoder.stop();
                    decoder.setCurPlayTimes(0);
                    return false;
                } else if (sticker.maxPlayTimes > -1 && sticker.playedTimes < sticker.maxPlayTimes) {
                    sticker.playedTimes = decoder.getCurPlayTimes();
                }
            }
        }
        return true;
    }

    private boolean shouldDrawItem(VideoStickerItemInfo itemInfo, FaceData faceData, VideoDecoder decoder) {
        if (itemInfo == null || decoder == null) {
            return false;
        }
        // A missing map or a missing entry only means the item plays without sound.
        MediaPlayer soundPlayer = null;
        if (soundPlayers != null) {
            String key = String.format("%d", itemInfo.a);
            soundPlayer = soundPlayers.get(key);
        }
        boolean hasTriggered = isItemTriggered(itemInfo, faceData);
        // When m is false the trigger state is not consulted and the item is always drawn.
        if (itemInfo.m) {
            if (hasTriggered) {
                // Only the first trigger starts the sound and stores the decoder's play count in
                // s; further triggers while q is set change nothing.
                if (itemInfo.q == false) {
                    if (soundPlayer != null) {
                        // Exceptions from the player are swallowed, so rendering goes on without
                        // the sound.
                        try {
                            soundPlayer.start();
                        } catch (Exception e) {
                        }
                    }
                    Log.e("VideoStickerDrawUtil", "soundPlayer touched");
                    itemInfo.s = decoder.getCurPlayTimes();
                    itemInfo.q = true;
                }
            }
            if (!itemInfo.q) {
                return false;
            } else {
                // r counts decoder plays since the trigger. Example: with s at 3 and o at 1, the
                // item stops when the decoder count reaches 4; a negative o never stops it.
                itemInfo.r = decoder.getCurPlayTimes() - itemInfo.s;
                if (itemInfo.o > -1 && itemInfo.r > itemInfo.o - 1) {
                    Log.e("VideoStickerDrawUtil", "itemInfo.hasPlayTimes=" + itemInfo.r
                            + ", decoder.getCurPlayTimes()=" + decoder.getCurPlayTimes()
                            + ", itemInfo.mainTimesWhenTouched=" + itemInfo.s);
                    // Sound is rewound and paused and q is cleared, so the next trigger starts the
                    // item and its sound from the beginning again.
                    if (soundPlayer != null) {
                        try {
                            soundPlayer.seekTo(0);
                            soundPlayer.pause();
                        } catch (Exception e) {
                        }
                    }
                    itemInfo.q = false;
                    itemInfo.r = 0;
                    return false;
                }
            }
        }
        return true;
    }

    private void logStickerTimes(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        for (int j = 0; j < sticker.items.size(); j++) {
            String key = String.format("%d", sticker.items.get(j).a);
        }
    }

    /**
     * Only the face's expression flags are read; any trigger type not listed leaves the result
     * false.
     */
    private boolean isStickerTriggered(Sticker sticker, FaceData faceData) {
        if (sticker == null) {
            return false;
        }
        boolean facialTriggered = false;
        switch (sticker.touchType) {
            case FACE_TOUCH_OPENMOUSE:
                facialTriggered = faceData.isMouthOpen();
                break;
            case FACE_TOUCH_BLINK:
                facialTriggered = faceData.isBlinkLeft() || faceData.isBlinkRight();
                break;
            case FACE_TOUCH_SHAKEHEAD:
                facialTriggered = faceData.isShakingHead() || faceData.isShakeHeadLeft();
                break;
            case FACE_TOUCH_RAISEBROW:
                facialTriggered = faceData.isRaisingBrow();
                break;
            case FACE_TOUCH_NOD:
                facialTriggered = faceData.isNodding();
                break;
        }
        return facialTriggered;
    }

    /**
     * This switch handles fewer trigger types than isStickerTriggered.
     */
    private boolean isItemTriggered(VideoStickerItemInfo itemInfo, FaceData faceData) {
        // Raise-brow and nod triggers fall through to false here, as does any item whose m is
        // false.
        if (itemInfo == null) {
            return false;
        }
        if (itemInfo.m == false) {
            return false;
        }
        boolean facialTriggered = false;
        switch (itemInfo.n) {
            case FACE_TOUCH_OPENMOUSE:
                facialTriggered = faceData.isMouthOpen();
                break;
            case FACE_TOUCH_BLINK:
                facialTriggered = faceData.isBlinkLeft() || faceData.isBlinkRight();
                break;
            case FACE_TOUCH_SHAKEHEAD:
                facialTriggered = faceData.isShakingHead() || faceData.isShakeHeadLeft();
                break;
        }
        return facialTriggered;
    }

    private void renderItem(int texture, StickerItem item, FaceData faceData) {
        // A local copy keeps the field unchanged: without mirror, 90 becomes 270 and 270 becomes
        // 90, while 0 and 180 pass through.
        int rotation = this.rotation;
        if (!mirror && (rotation == 90 || rotation == 270)) {
            rotation += 180;
            rotation %= 360;
        }
        // Settings are pushed to frameRenderer before the texture check, so they are updated even
        // when nothing is drawn.
        frameRenderer.setRotation(rotation);
        frameRenderer.setMirror(mirror);
        frameRenderer.setOffsetX(offsetX);
        frameRenderer.setOffsetY(offsetY);
        frameRenderer.setOutputWidth(outputWidth);
        frameRenderer.setOutputHeight(outputHeight);
        if (item == null || texture <= 0) {
            return;
        }
        // A new RenderState for each draw, so nothing carries over between items or faces.
        RenderState renderState = new RenderState();
        frameRenderer.draw(texture, item, faceData, renderState);
    }

}
