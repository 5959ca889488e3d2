package com.ql.recovery.cutout.view.views

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Skin smoothing and brightening in one pass. Each pixel is averaged with its 8 neighbours at
 * twice the pixel distance, weighted by how close their colour is, so edges stay sharp while flat
 * areas are smoothed (60 % of the way); the result is then lifted 10 % towards white.
 */
class GPUImageBeautyFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER) {

    companion object {
        const val BEAUTY_FRAGMENT_SHADER = """
            precision highp float;
            varying highp vec2 textureCoordinate;
            uniform sampler2D inputImageTexture;
            uniform highp vec2 singleStepOffset;

            void main() {
                vec4 centre = texture2D(inputImageTexture, textureCoordinate);
                vec3 sum = centre.rgb;
                float weightSum = 1.0;
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        vec2 offset = vec2(float(x), float(y)) * singleStepOffset * 2.0;
                        vec3 near = texture2D(inputImageTexture, textureCoordinate + offset).rgb;
                        float weight = 1.0 - min(distance(near, centre.rgb) * 4.0, 1.0);
                        sum += near * weight;
                        weightSum += weight;
                    }
                }
                vec3 smoothed = mix(centre.rgb, sum / weightSum, 0.6);
                gl_FragColor = vec4(mix(smoothed, vec3(1.0), 0.1), centre.a);
            }
        """
    }

    private var singleStepOffsetLocation = 0

    override fun onInit() {
        super.onInit()
        singleStepOffsetLocation = GLES20.glGetUniformLocation(program, "singleStepOffset")
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        setFloatVec2(singleStepOffsetLocation, floatArrayOf(1.0f / width, 1.0f / height))
    }
}
