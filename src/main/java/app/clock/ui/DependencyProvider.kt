package app.clock.ui

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory

/** Supplies the factory of ClockViewModel to `by viewModels(factoryProducer = ...)`. */
class DependencyProvider(val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactory(kind)
}
