/*
 * Immutable value exposed through the TokenResult getters. equals accepts any TokenResult and
 * compares all three values through its getters, while hashCode mixes the same three fields, so
 * equal values hash alike.
 */
package app.installation;

/** Holds an installation auth token together with its expiration and creation timestamps. */
public final class InstallationTokenResult extends TokenResult {
  /**
   * Must be non-null: equals and hashCode call methods on it.
   */
  public final String token;
  public final long tokenExpirationTimestamp;
  public final long tokenCreationTimestamp;

  public InstallationTokenResult(
      String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
    this.token = token;
    this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    this.tokenCreationTimestamp = tokenCreationTimestamp;
  }

  @Override
  public final String getToken() {
    return token;
  }

  @Override
  public final long getTokenCreationTimestamp() {
    return tokenCreationTimestamp;
  }

  @Override
  public final long getTokenExpirationTimestamp() {
    return tokenExpirationTimestamp;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TokenResult) {
      TokenResult that = (TokenResult) o;
      // Comparison goes through the getters, so an instance of another TokenResult subclass with
      // the same three values counts as equal.
      return this.token.equals(that.getToken())
          && this.tokenExpirationTimestamp == that.getTokenExpirationTimestamp()
          && this.tokenCreationTimestamp == that.getTokenCreationTimestamp();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int hash = 1;
    // Each field is folded in by multiplying by 1000003 and then XOR-ing. Each long is reduced to
    // an int by XOR-ing its high and low 32-bit halves; for example 0x1_00000002 gives 1 ^ 2 = 3.
    hash *= 1000003;
    hash ^= token.hashCode();
    hash *= 1000003;
    hash ^= (int) ((tokenExpirationTimestamp >>> 32) ^ tokenExpirationTimestamp);
    hash *= 1000003;
    hash ^= (int) ((tokenCreationTimestamp >>> 32) ^ tokenCreationTimestamp);
    return hash;
  }

  @Override
  public final String toString() {
    return "InstallationTokenResult{"
        + "token=" + token
        + ", tokenExpirationTimestamp=" + tokenExpirationTimestamp
        + ", tokenCreationTimestamp=" + tokenCreationTimestamp
        + "}";
  }


}
