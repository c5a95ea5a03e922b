/*
 * Renders a scene each frame: a textured model lit by two point lights and turning about the y
 * axis, with a textured background mesh behind it turning slowly about the x axis.
 * onSurfaceCreated sets GL state, builds both shader programs and meshes, loads the model's three
 * textures and fixes the camera. onSurfaceChanged sets the viewport and projection and loads the
 * background texture chosen by the "texture" preference. onDrawFrame clears the buffers, then
 * draws the model and then the background. A frame needs both earlier callbacks to have run,
 * because the projection and the background texture come from onSurfaceChanged.
 */
package com.privolix.hanuman;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.privolix.objects.Jagganath;
import com.privolix.objects.Skybox;
import com.privolix.programs.NarasimhaShaderProgram;
import com.privolix.programs.SkyboxShaderProgram;
import com.privolix.util.MatrixHelper;
import com.privolix.util.TextureHelperEtc;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WallRenderer implements GLSurfaceView.Renderer {

    private final Context context;
    private static final String TAG = "Narasimha";
    private static final String SETTINGS_KEY = "texture";

    private NarasimhaShaderProgram jagganathProgram;
    private Jagganath jagganath;


    private int ganeshTextureColor;
    private int ganeshTextureNormal;
    private int occlusionTexture;

    private SkyboxShaderProgram skyboxProgram;
    private Skybox skybox;
    private int skyboxTexture;

    /**
     * RGBA color sent to the model shader's u_LightColorA on every frame; it is set in
     * onSurfaceCreated.
     */
    private float[] mLightColorA;

    /**
     * Last value parsed from the "texture" preference; it picks which background texture
     * onSurfaceChanged loads.
     */
    private int bgOption;


    /**
     * Projection filled by MatrixHelper.perspectiveM in onSurfaceChanged; both the background pass
     * and the model pass multiply by it.
     */
    private final float[] projectionMatrix = new float[16];
    /**
     * Background view matrix, rebuilt each frame as a pure rotation with no translation, so the
     * background ignores the camera position held in mViewMatrix.
     */
    private final float[] viewMatrix = new float[16];
    private final float[] viewProjectionMatrix = new float[16];

    private final float[] mModelMatrix = new float[16];
    /**
     * Camera matrix for the model and both lights, set once in onSurfaceCreated.
     */
    private final float[] mViewMatrix = new float[16];
    private final float[] mProjectionMatrix = new float[16];
    /**
     * First holds view*model, which goes to the shader as the model-view matrix, and is then
     * overwritten with projection*view*model.
     */
    private final float[] mMVPMatrix = new float[16];
    private final float[] mTemporaryMatrix = new float[16];
    private final float[] mLightKeyModelMatrix = new float[16];
    private final float[] mLightRimModelMatrix = new float[16];

    // Store the light position in an array describing (x, y, z, w)
    private final float[] mLightPosInObjectSpace = {0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Key and rim light positions, first in world space and then transformed into eye space with
     * mViewMatrix; only the eye-space values reach the shader.
     */
    private final float[] mLightKeyPosInWorldSpace = new float[4];
    private final float[] mLightKeyPosInEyeSpace = new float[4];
    private final float[] mLightRimPosInWorldSpace = new float[4];
    private final float[] mLightRimPosInEyeSpace = new float[4];



    public WallRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        // Set the background clear color to black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Depth testing keeps the background, which is drawn after the model, from overwriting the
        // model's nearer pixels; face culling drops back-facing triangles.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        skyboxProgram = new SkyboxShaderProgram(context);
        skybox = new Skybox(context);

        jagganathProgram = new NarasimhaShaderProgram(context);
        jagganath = new Jagganath(context);
        // These three textures last for the life of the GL context: normals go to unit 0, color to
        // unit 1 and occlusion to unit 3 when the model is drawn.
        ganeshTextureColor = TextureHelperEtc.loadTexture(context, R.raw.clr19);
        ganeshTextureNormal = TextureHelperEtc.loadTexture(context, R.raw.normals);
        occlusionTexture = TextureHelperEtc.loadTexture(context, R.raw.occlusion);
        // The background texture went with the old context, so there is none to delete.
        skyboxTexture = 0;

        mLightColorA = new float[] {1.0f, 0.25f, 0.0f, 1.0f};

        // Position the eye in front of the origin.
        final float eyeX = 0.0f;
        final float eyeY = 8.0f;
        final float eyeZ = 19.0f;

        // We are looking toward the distance
        final float lookX = 0.0f;
        final float lookY = 5.0f;
        final float lookZ = 0.0f;

        // Set our up vector. This is where our head would be pointing were we holding the camera.
        final float upX = 0.0f;
        final float upY = 1.0f;
        final float upZ = 0.0f;
        // Camera at (0, 8, 19) aimed at (0, 5, 0) with +y up, so it looks slightly downward along
        // -z toward the model's origin.
        Matrix.setLookAtM(mViewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);


    }

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        // Set the OpenGL viewport to fill the entire surface.
        GLES20.glViewport(0, 0, width, height);
        // Aspect ratio; for example, 1080 by 1920 gives 0.5625. A height of 0 would make this
        // float division yield Infinity or NaN.
        final float ratio = (float) width / height;



        Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 1f, 20);

        // Builds projectionMatrix from 45, the aspect ratio, near plane 1 and far plane 55.
        MatrixHelper.perspectiveM(projectionMatrix, 45, ratio, 1f, 55f);

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);

        // The preference is stored as a string. A missing key reads as "0", which falls to the
        // default branch. A value that isn't an integer makes Integer.valueOf throw
        // NumberFormatException.
        bgOption = Integer.valueOf(sp.getString(SETTINGS_KEY, "0"));
        // Free the previous background before loading the next one (GL ignores the name 0).
        GLES20.glDeleteTextures(1, new int[] {skyboxTexture}, 0);

        // Any value other than 1, 2 or 3 falls back to the first background.
        switch (bgOption) {
            default:
                // Each branch replaces skyboxTexture; for example, a stored "2" loads R.raw.o4,
                // while "0" or "7" loads R.raw.o1.
                skyboxTexture = TextureHelperEtc.loadTexture(context,
                        R.raw.o1);
                break;
            case 1:
                skyboxTexture = TextureHelperEtc.loadTexture(context,
                        R.raw.o3);
                break;
            case 2:
                skyboxTexture = TextureHelperEtc.loadTexture(context,
                        R.raw.o4);
                break;
            case 3:
                skyboxTexture = TextureHelperEtc.loadTexture(context,
                        R.raw.o2);
                break;
        }


    }

    @Override
    public void onDrawFrame(GL10 glUnused) {

        // Clears depth as well as color so that last frame's depths don't reject this frame's
        // fragments.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The model goes first so its depths are already in the buffer; background fragments
        // farther away than the model then fail the depth test.
        drawJaganath();
        drawSkybox();
    }


    private void drawSkybox(){

        Matrix.setIdentityM(viewMatrix, 0);
        // The uptime modulo 200000 ms is 0 to 199999; times 0.0018 this gives 0 to just under 360
        // degrees, one turn every 200 s (50000 ms gives 90 degrees). The modulo also keeps the
        // float angle small as uptime grows.
        int msboxRotate = (int) (SystemClock.uptimeMillis()%200000L);
        float sboxRotate = 0.0018f * msboxRotate;
        Matrix.rotateM(viewMatrix, 0, sboxRotate, -1f, 0f, 0f);

         /* Calculate the view-projection matrix and pass it
           to the skybox shader program: */
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        // useProgram must come before setUniforms, because glUniform calls apply to the current
        // program.
        skyboxProgram.useProgram();
        skyboxProgram.setUniforms(viewProjectionMatrix, skyboxTexture);
        // Attribute pointers are set again on every pass because the model pass pointed attributes
        // at its own buffer and layout.
        skybox.bindData(skyboxProgram);
        skybox.draw();


    }

    private void drawJaganath(){

        // Calculate position of the key light.
        Matrix.setIdentityM(mLightKeyModelMatrix, 0);
        // Translating the origin point (0, 0, 0, 1) by (15, 15, 0) puts the key light at world
        // (15, 15, 0, 1); the w of 1 is what lets the translation apply.
        Matrix.translateM(mLightKeyModelMatrix, 0, 15.0f, 15.0f, 0.0f);
        Matrix.multiplyMV(mLightKeyPosInWorldSpace, 0, mLightKeyModelMatrix, 0, mLightPosInObjectSpace, 0);
        // Eye space is the same space the model-view matrix maps vertices into, so the shader can
        // compare lights and vertices directly.
        Matrix.multiplyMV(mLightKeyPosInEyeSpace, 0, mViewMatrix, 0, mLightKeyPosInWorldSpace, 0);

        // Calculate position of the rim light.
        Matrix.setIdentityM(mLightRimModelMatrix, 0);
        // The rim light sits at world (20, 5, -5), on the far side of the origin from the camera
        // at z = 19.
        Matrix.translateM(mLightRimModelMatrix, 0, 20.0f, 5.0f, -5f);
        Matrix.multiplyMV(mLightRimPosInWorldSpace, 0, mLightRimModelMatrix, 0, mLightPosInObjectSpace, 0);
        Matrix.multiplyMV(mLightRimPosInEyeSpace, 0, mViewMatrix, 0, mLightRimPosInWorldSpace, 0);



        // Set a matrix that contains the current rotation.
        Matrix.setIdentityM(mModelMatrix, 0);

        // 0 to 29999 ms times -0.012 gives 0 to -359.988 degrees, one full turn about y every 30
        // s; for example, 7500 ms gives -90 degrees.
        int modelRotate = (int) (SystemClock.uptimeMillis()%30000L);
        float objectRotate = -0.012f * modelRotate;
        Matrix.rotateM(mModelMatrix, 0, objectRotate, 0.0f, 1.0f, 0.0f);

        // Pass in the combined matrix.
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        // useProgram must come before setModelViewMatrix and the other setters, because glUniform
        // calls target the current program.
        jagganathProgram.useProgram();
        jagganathProgram.setModelViewMatrix(mMVPMatrix);
        // Projection is applied only after the model-view matrix has been sent. multiplyMM's
        // result must not share storage with an input, hence the temporary array and the copy
        // back.
        Matrix.multiplyMM(mTemporaryMatrix, 0, projectionMatrix, 0, mMVPMatrix, 0);
        System.arraycopy(mTemporaryMatrix, 0, mMVPMatrix, 0, 16);


        // The normal map goes to unit 0 here. Each following setter selects its own unit (1 for
        // color, 2 for the background as a cube map, 3 for occlusion), so their order among
        // themselves doesn't matter.
        jagganathProgram.setUniforms(mMVPMatrix, ganeshTextureNormal);
        jagganathProgram.setColorTexture(ganeshTextureColor);
        jagganathProgram.setSkyboxTexture(skyboxTexture);
        jagganathProgram.setOcclusion(occlusionTexture);
        jagganathProgram.setLightPosition(mLightKeyPosInEyeSpace);
        jagganathProgram.setLightRimPosition(mLightRimPosInEyeSpace);
        jagganathProgram.setLightColorA(mLightColorA);
        jagganath.bindData(jagganathProgram);
        jagganath.draw();
    }

}
