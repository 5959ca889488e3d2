/*
 * Robolectric tests over the generated view bindings and resource ids. The first test finds every
 * compiled *Binding class under target/classes and calls its static inflate through reflection,
 * using an inflater wrapped in the app theme. The second test compares each field of the committed
 * androidx.cardview R classes with the field of the same name in the app's R.
 */
package com.ql.recovery.cutout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /** Every binding's layout inflates with the app theme and holds each view the binding looks up. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // list() returns null when the directory is missing, so the !! fails the test; the path is
        // relative to the test run's working directory.
        val names = File("target/classes/com/ql/recovery/cutout/databinding").list()!!
            .filter { it.endsWith("Binding.class") }
        // Without a lower bound, an empty listing would let the loop pass having inflated nothing.
        assertTrue(names.size >= 80)
        for (name in names) {
            val clz = Class.forName("com.ql.recovery.cutout.databinding." + name.removeSuffix(".class"))
            clz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, null, false)
        }
    }

    /** The app's resource table keeps the ids that the committed androidx/cardview/R.java was built with. */
    @Test
    fun cardviewIdsMatchTheCommittedR() {
        for (type in listOf("attr", "color", "dimen", "style")) {
            // "$$type" is a literal $ followed by the type, giving nested class names such as
            // androidx.cardview.R$attr.
            val committed = Class.forName("androidx.cardview.R$$type")
            val app = Class.forName("com.ql.recovery.cutout.R$$type")
            for (field in committed.fields) {
                // getField throws if the app's R lacks the field, and the field name labels any
                // mismatch.
                assertEquals(field.name, field.getInt(null), app.getField(field.name).getInt(null))
            }
        }
    }
}
