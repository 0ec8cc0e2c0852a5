/*
 * Holds fixed pieces of Compose UI as stateless composable lambdas in one object: text labels,
 * back-arrow icons, rows with an icon and a label, and a reading passage. None of the values takes
 * parameters or reads outside state, so each one draws the same content wherever it is placed.
 * Values with a RowScope receiver can only run inside a row-scoped slot, such as Material 3 button
 * content. The plain () -> Unit values fit any composable slot, such as an icon slot or a body
 * slot.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Because this is an object, each property is initialized once, when the object is first accessed.
 * After that, every reference returns the same lambda instance.
 */
object `ComposableSingletons$OnboardingViewsKt` {
  /**
   * Text is given no style argument, so it takes LocalTextStyle from the place where it is
   * composed.
   */
  internal val `lambda$-1332271875`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Get Started",
    )
  }

  /**
   * The content is only an icon, so the "Back" contentDescription is the only name accessibility
   * services can read. Removing it would leave the control unlabeled.
   */
  internal val `lambda$530631619`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
    )
  }

  /**
   * The "Continue" label is repeated in several separate values. Editing one of them leaves the
   * others unchanged.
   */
  internal val `lambda$1009862805`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Continue",
    )
  }

  internal val `lambda$-1509205229`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
    )
  }

  /**
   * The Icon, an 8 dp Spacer and the Text are laid out in order along the row. The icon's
   * description is null because the text beside it already names the action. Accessibility
   * services therefore skip the icon instead of announcing the action twice.
   */
  internal val `lambda$792879080`: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.Notifications,
      contentDescription = null,
    )
    Spacer(modifier = Modifier.width(
        width = 8.dp,
    ))
    Text(
      text = "Allow Notifications",
    )
  }

  internal val `lambda$394078627`: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.Settings,
      contentDescription = null,
    )
    Spacer(modifier = Modifier.width(
        width = 8.dp,
    ))
    Text(
      text = "Open Keyboard Settings",
    )
  }

  internal val `lambda$-1532600987`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Continue",
    )
  }

  internal val `lambda$1528267874`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
    )
  }

  internal val `lambda$1214197431`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Skip",
    )
  }

  internal val `lambda$-1846010119`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Next",
    )
  }

  internal val `lambda$1429705383`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
    )
  }

  internal val `lambda$421218425`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Finish Setup",
    )
  }

  internal val `lambda$-403412483`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
    )
  }

  /**
   * The bodyLarge lineHeight is passed explicitly and the whole bodyLarge style is passed as well.
   * The explicit parameter takes precedence over the style's lineHeight, and here the two values
   * match. If only one of them is changed, they will diverge.
   */
  internal val `lambda$-948562034`: @Composable () -> Unit = {
    Text(
      text = "The quick brown fox jumps over the lazy dog. Voice recognition has improved dramatically, allowing us to dictate text with remarkable accuracy. Whether you're composing emails, writing notes, or searching the web, speaking naturally is often faster than typing. Try to speak at your normal, comfortable pace while reading this passage. Take a breath when needed, and speak clearly and naturally.",
      modifier = Modifier.padding(all = 16.dp),
      lineHeight = MaterialTheme.typography.bodyLarge.lineHeight,
      style = MaterialTheme.typography.bodyLarge,
    )
  }

  /**
   * This uses the same icon, 8 dp gap and label layout as the notification and settings rows, with
   * a microphone icon.
   */
  internal val `lambda$1504778851`: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.Mic,
      contentDescription = null,
    )
    Spacer(modifier = Modifier.width(
        width = 8.dp,
    ))
    Text(
      text = "Start Calibration",
    )
  }

  internal val `lambda$903748912`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Skip for now",
    )
  }

  internal val `lambda$-102055348`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Grant Permission",
    )
  }

  internal val `lambda$2128758233`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Skip calibration",
    )
  }

  internal val `lambda$134114475`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Continue",
    )
  }

  /**
   * The passage and styling are identical to the earlier reading-text value, but this is a
   * distinct instance. Any edit must be made in both places to keep them the same.
   */
  internal val `lambda$646739317`: @Composable () -> Unit = {
    Text(
      text = "The quick brown fox jumps over the lazy dog. Voice recognition has improved dramatically, allowing us to dictate text with remarkable accuracy. Whether you're composing emails, writing notes, or searching the web, speaking naturally is often faster than typing. Try to speak at your normal, comfortable pace while reading this passage. Take a breath when needed, and speak clearly and naturally.",
      modifier = Modifier.padding(all = 16.dp),
      lineHeight = MaterialTheme.typography.bodyLarge.lineHeight,
      style = MaterialTheme.typography.bodyLarge,
    )
  }

  internal val `lambda$-1484671476`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Stop Early",
    )
  }

  internal val `lambda$842623944`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Continue",
    )
  }

  internal val `lambda$1078793767`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Continue",
    )
  }

  internal val `lambda$-985359948`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Try again",
    )
  }
}
