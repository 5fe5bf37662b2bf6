// Stand-in for the app's server, which can't be had here: it answers the channel and user-detail
// requests that HomeActivity posts by looking the request's values up in a data file of channels
// and users ({"channels": [...], "users": [...]}), on a free port of 127.0.0.1.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import org.json.JSONArray
import org.json.JSONObject

import java.net.InetSocketAddress

class AppServer(data: String) {
    private val data = JSONObject(data)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        // The channels of the body's app_id and code, or null when none matches.
        server.createContext("/app/channel") { exchange ->
            val body = read(exchange)
            val found = JSONArray(matches("channels") {
                it.getInt("app_id") == body.getInt("app_id") && it.getString("code") == body.optString("code")
            })
            reply(exchange, 200, JSONObject().put("data", if (found.length() > 0) found else JSONObject.NULL))
        }
        // The user of the body's token; an unknown token is an HTTP error.
        server.createContext("/user/detail") { exchange ->
            val token = read(exchange).optString("token")
            val user = matches("users") { it.getString("token") == token }.firstOrNull()
            if (user == null) reply(exchange, 404, JSONObject().put("msg", "unknown token"))
            else reply(exchange, 200, JSONObject().put("data", user))
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun matches(list: String, test: (JSONObject) -> Boolean): List<JSONObject> {
        val array = data.getJSONArray(list)
        return (0 until array.length()).map { array.getJSONObject(it) }.filter(test)
    }

    private fun read(exchange: HttpExchange) = JSONObject(exchange.requestBody.reader().readText())

    private fun reply(exchange: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
