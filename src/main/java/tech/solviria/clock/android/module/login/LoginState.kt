/*
 * Three states for the login module, ordered LOGIN, REGISTER, FORGET_PASSWORD.
 */
package tech.solviria.clock.android.module.login

enum class LoginState { LOGIN, REGISTER, FORGET_PASSWORD }
