/*
 * Runs commands on the main thread: directly when the caller is already on it, otherwise by
 * posting to a main-looper Handler. Every exception and Error is logged under the "Adrop" tag and
 * swallowed rather than thrown.
 */
package app.constants

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Executor

class UiThreadExecutor: Executor {

    private val handler = Handler(Looper.getMainLooper())

    private fun runSafely(function: () -> Unit) {
        try {
            function()
        }
        catch (e: Exception) {
            Log.e("Adrop", "uiThreadExecutor exception, ${e}")
        }
        catch (e: Error) {
            Log.e("Adrop", "uiThreadExecutor error, ${e}")
        }
    }

    override fun execute(command: Runnable) {
        runSafely {
            if (handler.looper.isCurrentThread) {
                command.run()
            } else {
                val milliseconds: Long = 0
                if (milliseconds > 0) {
                    runSafely {
                        handler.postDelayed(command, milliseconds)
                    }
                } else {
                    runSafely {
                        // The posted command is wrapped again because it runs later, outside the
                        // outer try block.
                        handler.post { runSafely(command::run) }
                    }
                }
            }
        }
    }
}
