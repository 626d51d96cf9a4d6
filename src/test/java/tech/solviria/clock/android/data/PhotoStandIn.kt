package tech.solviria.clock.android.data

import java.io.File
import java.net.ServerSocket
import java.net.Socket
import tech.solviria.clock.android.data.api.SplashImageApi

/** Starts stubs/photo-server on a free local port, logging to [log], and points the app's photo API at it. */
fun startPhotoServer(log: File = File("target/photo-server.log")): Process {
    val port = ServerSocket(0).use { it.localPort }
    val server = ProcessBuilder("python3", File("stubs/photo-server/server.py").absolutePath, port.toString())
        .redirectErrorStream(true).redirectOutput(log).start()
    repeat(50) { if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return@repeat else Thread.sleep(100) }
    SplashImageApi.baseUrl = "http://127.0.0.1:$port/"
    return server
}
