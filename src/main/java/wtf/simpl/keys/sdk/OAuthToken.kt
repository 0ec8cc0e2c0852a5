package wtf.simpl.keys.sdk

/**
 * An OAuth access token; the client sends [accessToken] as its bearer.
 */
data class OAuthToken(
    val accessToken: String,
)
