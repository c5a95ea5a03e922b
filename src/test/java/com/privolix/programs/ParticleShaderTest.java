/*
 * Builds ParticleShader and makes its program current, then checks that the joined vertex and
 * fragment sources declare each uniform and attribute name the shader looks up.
 */
package com.privolix.programs;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.privolix.hanuman.R;
import com.privolix.util.TextResourceReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ParticleShaderTest {

    @Test
    public void buildsFromSourcesThatDeclareEveryNameItLooksUp() {
        Context context = RuntimeEnvironment.getApplication();
        ParticleShader shader = new ParticleShader(context);
        shader.useProgram();

        String source = TextResourceReader.readTextFileFromResource(context, R.raw.particle_v)
                + TextResourceReader.readTextFileFromResource(context, R.raw.particle_f);
        for (String name : new String[] {"u_Matrix", "u_Time", "u_TextureUnit", "a_Position", "a_Color",
                "a_DirectionVector", "a_ParticleStartTime"}) {
            // The pattern needs exactly one space around the type and a semicolon right after the
            // name, so a declaration with a precision qualifier such as lowp would fail.
            assertTrue(name, Pattern.compile("(uniform|attribute) \\w+ " + name + ";").matcher(source).find());
        }
    }
}
