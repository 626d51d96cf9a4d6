/*
 * Each read of random returns the value of randomHolder.get().
 */
package app.random

import java.util.Random

class RandomProvider : RandomSource(0) {

    private val randomHolder = RandomThreadLocal(0)

    override val random: Random
        get() = randomHolder.get()
}
