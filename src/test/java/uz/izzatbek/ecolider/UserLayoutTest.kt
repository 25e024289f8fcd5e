/*
 * Exercises the product screen's counter: addButton hides itself and shows minus, plus and a
 * quantity of 1, and plus and minus step the count. Minus at 1 hides the counter and brings
 * addButton back. order_button starts OrderActivity with the count as product_quantity, or only
 * shows a toast when nothing is added.
 */
package uz.izzatbek.ecolider

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserLayoutTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh activity whose counter
     * starts untouched.
     */
    private val activity = Robolectric.buildActivity(user_layout::class.java).setup().get()
    private val quantity = activity.findViewById<TextView>(R.id.quantityTextView)

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * The list order is addButton, minusButton, plusButton, quantityTextView, matching the
     * expected lists below.
     */
    private fun visibilities() = listOf(R.id.addButton, R.id.minusButton, R.id.plusButton, R.id.quantityTextView)
        .map { activity.findViewById<View>(it).visibility }

    @Test
    fun addPlusAndMinusCountUntilMinusAtOneHidesCounter() {
        click(R.id.addButton)
        assertEquals("1", quantity.text.toString())
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE), visibilities())

        click(R.id.plusButton)
        assertEquals("2", quantity.text.toString())
        click(R.id.minusButton)
        assertEquals("1", quantity.text.toString())
        click(R.id.minusButton)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), visibilities())
    }

    @Test
    fun orderPassesQuantityToOrderScreen() {
        click(R.id.addButton)
        click(R.id.plusButton)
        click(R.id.order_button)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, intent.component?.className)
        // This is the same extra key OrderActivityTest.open uses; the default 0 comes back only if
        // the extra is missing.
        assertEquals(2, intent.getIntExtra("product_quantity", 0))
    }

    @Test
    fun orderWithoutProductOnlyShowsToast() {
        click(R.id.addButton)
        click(R.id.minusButton)
        click(R.id.order_button)

        assertEquals("Mahsulotni qo'shing", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
