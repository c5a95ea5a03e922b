package com.privolix.data;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.privolix.hanuman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawModelNrmTest {

    @Test
    public void readsEveryIndexOfBothMeshes() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // A cube: 6 faces of 2 triangles. The sphere: 6 stacks of 8 slices, one triangle each at the poles.
        assertEquals(36, new DrawModelNrm(resources.getXml(R.xml.k13)).getIndexCount());
        assertEquals(240, new DrawModelNrm(resources.getXml(R.xml.sphere02)).getIndexCount());
    }
}
