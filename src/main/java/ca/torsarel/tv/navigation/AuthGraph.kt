/*
 * Builds the nested authentication graph, whose destinations reach each other only through
 * callbacks handed to each screen. Login and Register send users who need verification to OTP with
 * a channel, an encoded username and VerifyType.VERIFY, while Forget Password sends them there
 * with PHONE and VerifyType.FORGET. A successful OTP check moves on to SetPassScreen with the
 * encoded token, and SetPassScreen returns to Login. Route strings come from Screens and Graphs,
 * so the argument names declared here must match the routes withArgs builds.
 */
package ca.torsarel.tv.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation

import ca.torsarel.tv.data.model.AuthChannel
import ca.torsarel.tv.data.model.ScreenType
import ca.torsarel.tv.data.model.VerifyType
import ca.torsarel.tv.presentation.screens.auth.ForgetPassScreen
import ca.torsarel.tv.presentation.screens.auth.LoginScreen
import ca.torsarel.tv.presentation.screens.auth.OtpScreen
import ca.torsarel.tv.presentation.screens.auth.RegisterScreen
import ca.torsarel.tv.presentation.screens.auth.SetPassScreen

fun NavGraphBuilder.authNavGraph(navController: NavHostController, screenType: ScreenType) {
    // Entering the Graphs.Auth() route lands on Login first, since it is the start destination.
    navigation(startDestination = Screens.Login(), route = Graphs.Auth()) {

        // ─── Login ───────────────────────────────────────────────────────────
        composable(Screens.Login()) {
            LoginScreen(
                onRegisterClick = { navController.replace(Screens.Register()) },
                onForgetPassClick = { navController.navigate(Screens.ForgetPassword()) },
                onLoginSuccess = {
                    navController.navigate(Graphs.Main()) {
                        // Popping up to the auth graph inclusively clears every auth destination
                        // from the back stack, so Back from the main graph cannot return to login.
                        popUpTo(Graphs.Auth()) { inclusive = true }
                    }
                },
                onVerificationRequired = { channel, username ->
                    navController.navigate(
                        Screens.OTP.withArgs(
                            channel,
                            encodeArgument(username),
                            VerifyType.VERIFY
                        )
                    )
                }
            )
        }

        // ─── Register ────────────────────────────────────────────────────────
        composable(Screens.Register()) {
            // Register reaches OTP the same way Login does, with VerifyType.VERIFY.
            RegisterScreen(
                onLoginClick = { navController.replace(Screens.Login()) },
                onVerificationRequired = { channel, username ->
                    navController.navigate(
                        Screens.OTP.withArgs(
                            channel,
                            encodeArgument(username),
                            VerifyType.VERIFY
                        )
                    )
                }
            )
        }

        // ─── OTP Verification ─────────────────────────────────────────────────
        composable(
            route = Screens.OTP(),
            arguments = listOf(
                navArgument("channel") { type = NavType.StringType },
                navArgument("username") { type = NavType.StringType },
                navArgument("type") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val channel = backStackEntry.arguments?.getString("channel") ?: ""
            // Each missing argument falls back to an empty string rather than null.
            val username = backStackEntry.arguments?.getString("username") ?: ""
            val type = backStackEntry.arguments?.getString("type") ?: ""
            // Enum valueOf throws IllegalArgumentException for any text that is not an exact
            // constant name, including the empty fallback, so channel and type must reach this
            // route as exact enum constant names.
            OtpScreen(
                onCancelClick = { navController.popBackStack() },
                onVerificationSuccess = { token ->
                    navController.navigate(Screens.SetPassScreen.withArgs(encodeArgument(token)))
                },
                channel = AuthChannel.valueOf(channel),
                username = username,
                type = VerifyType.valueOf(type)
            )
        }

        // ─── Forget Password ──────────────────────────────────────────────────
        composable(Screens.ForgetPassword()) {
            // Login opens this screen with navigate rather than replace, which keeps Login below
            // it on the back stack, so onLoginClick only needs to pop back.
            ForgetPassScreen(
                onLoginClick = { navController.popBackStack() },
                onVerificationRequired = { phone ->
                    navController.navigate(
                        Screens.OTP.withArgs(
                            AuthChannel.PHONE,
                            encodeArgument(phone),
                            VerifyType.FORGET
                        )
                    )
                }
            )
        }

        // In this graph, this screen is reached only from OTP verification. The token route
        // argument carries the value given to onVerificationSuccess.
        composable(
            route = Screens.SetPassScreen(),
            arguments = listOf(navArgument("token") { type = NavType.StringType })
        ) { backStackEntry ->
            val token = backStackEntry.arguments?.getString("token") ?: ""
            // Cancel and success both end on Login through replace.
            SetPassScreen(
                onCancelClick = { navController.replace(Screens.Login()) },
                onResetSuccess = { navController.replace(Screens.Login()) },
                token = token
            )
        }
    }
}
