package uz.izzatbek.ecolider

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {

    private fun open(quantity: Int): OrderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderActivity::class.java)
            .putExtra("product_quantity", quantity)
        return Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
    }

    private fun OrderActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun OrderActivity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    private fun OrderActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun showsQuantityAndTotal() {
        val activity = open(3)

        assertEquals("Mahsulot miqdori: 3", activity.text(R.id.quantity_text))
        assertEquals("Jami narx: 30000 UZS", activity.text(R.id.total_price_text))
    }

    @Test
    fun clearEmptiesCartSoOrderAsksForProduct() {
        val activity = open(3)
        activity.click(R.id.clear_cart_button)

        assertEquals("Mahsulot miqdori: 0", activity.text(R.id.quantity_text))
        assertEquals("Jami narx: 0 UZS", activity.text(R.id.total_price_text))
        activity.click(R.id.order_button)
        assertEquals("Mahsulotni qo'shing", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun orderWithEmptyFieldAsksForAllFieldsAndKeepsInput() {
        val activity = open(1)
        activity.type(R.id.name_input, "Ali")
        activity.type(R.id.phone_input, "+998901234567")
        activity.click(R.id.order_button)

        assertEquals("Iltimos, barcha maydonlarni to'ldiring", ShadowToast.getTextOfLatestToast())
        assertEquals("Ali", activity.text(R.id.name_input))
        assertEquals("+998901234567", activity.text(R.id.phone_input))
    }
}
