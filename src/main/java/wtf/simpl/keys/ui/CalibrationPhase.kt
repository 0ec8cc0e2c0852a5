/*
 * Steps of a calibration run, including two states for missing permission or API key.
 */
package wtf.simpl.keys.ui

enum class CalibrationPhase {
    IDLE,
    NO_PERMISSION,
    NO_API_KEY,
    RECORDING,
    PROCESSING,
    COMPLETE,
    FAILED,
}
