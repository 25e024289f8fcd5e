/*
 * Drives OrderActivity under Robolectric: open starts it with a product_quantity extra, and the
 * helpers read, type into and click its views by id. Order tests start a TelegramBotApiStub on a
 * free local port and point the activity at it through the telegram.api.url system property. They
 * then fill the three fields, click order and wait for a toast. clearTelegramUrl removes the
 * property after every test, so no test inherits another's URL.
 */
package uz.izzatbek.ecolider

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import telegram.TelegramBotApiStub

@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views already show the
     * extra when the test reads them.
     */
    private fun open(quantity: Int): OrderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderActivity::class.java)
            .putExtra("product_quantity", quantity)
        return Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
    }

    private fun OrderActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun OrderActivity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    private fun OrderActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * mapOf keeps insertion order, so the keys and values line up with the lists the assertions
     * compare against.
     */
    private val fields = mapOf(R.id.name_input to "Ali", R.id.phone_input to "+998901234567", R.id.address_input to "Toshkent")

    private fun order(url: String): OrderActivity {
        // The property is set before the activity exists, so it is in place however early the
        // activity reads it.
        System.setProperty("telegram.api.url", url)
        val activity = open(2)
        fields.forEach { (id, value) -> activity.type(id, value) }
        activity.click(R.id.order_button)
        // This loop runs up to 200 rounds, and each one runs pending main-looper work. While no
        // toast has shown yet, a round also sleeps 50 ms of real time, giving the HTTP round trip
        // to the stub about 10 s to finish. Once a toast exists, the remaining rounds only idle.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.shownToastCount() == 0) Thread.sleep(50)
        }
        return activity
    }

    @After
    fun clearTelegramUrl() {
        System.clearProperty("telegram.api.url")
    }

    @Test
    fun showsQuantityAndTotal() {
        val activity = open(3)

        assertEquals("Mahsulot miqdori: 3", activity.text(R.id.quantity_text))
        // Three units give 30000, so each unit is priced 10000; the order tests' quantity 2 gives
        // 20000 the same way.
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

    @Test
    fun orderReachesEveryTelegramChat() {
        // Port 0 lets the system pick a free port, which port() then reports for the URL.
        val stub = TelegramBotApiStub(0)
        try {
            val activity = order("http://127.0.0.1:${stub.port()}")

            assertEquals("Buyurtma qabul qilindi!", ShadowToast.getTextOfLatestToast())
            // A successful order empties all three inputs.
            assertEquals(listOf("", "", ""), fields.keys.map { activity.text(it) })
            assertEquals(listOf("YOUR_CHAT_ID_1", "YOUR_CHAT_ID_2", "YOUR_CHAT_ID_3"), stub.messages.map { it.chatId() })
            for (message in stub.messages) {
                for (part in fields.values + listOf("Mahsulot miqdori: 2", "Jami narx: 20000 UZS")) {
                    assertTrue(message.text(), message.text().contains(part))
                }
            }
        } finally {
            stub.stop()
        }
    }

    @Test
    fun orderTelegramRefusesKeepsFieldsAndSaysNotSent() {
        val stub = TelegramBotApiStub(0)
        try {
            // The stub accepts only paths that begin with /bot, so any request under /wrong gets
            // its 404 reply.
            val activity = order("http://127.0.0.1:${stub.port()}/wrong")

            assertEquals("Buyurtma yuborilmadi, qayta urinib ko'ring", ShadowToast.getTextOfLatestToast())
            assertEquals(fields.values.toList(), fields.keys.map { activity.text(it) })
        } finally {
            stub.stop()
        }
    }
}
