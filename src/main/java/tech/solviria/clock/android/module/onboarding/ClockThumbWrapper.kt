package tech.solviria.clock.android.module.onboarding
