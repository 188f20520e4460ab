// Parts of GraphResponseHandler.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of GraphResponseHandler.kt where it stood.

// from line 25:
            1 -> {
                val refreshResult = target as f9_2
                val getTokenJson = response.jsonObject
                // With no JSON body, the fields of refreshResult are left as they were.
                if (null != getTokenJson) {
                    refreshResult.c = getTokenJson.optString("access_token")
                    // optInt gives 0 when a key is missing or not numeric, so absent expiry values
                    // become 0.
                    refreshResult.a_4 = getTokenJson.optInt("expires_at")
                    refreshResult.b = getTokenJson.optInt("expires_in")
                    refreshResult.d = getTokenJson.optLong("data_access_expiration_time")
                    // Unlike the other strings, graph_domain falls back to null rather than "".
                    refreshResult.e = getTokenJson.optString("graph_domain", null)
                }
            }
