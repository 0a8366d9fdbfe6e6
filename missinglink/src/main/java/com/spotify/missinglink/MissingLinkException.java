/*
 * Unchecked exception carrying a message and, optionally, the underlying cause.
 */
package com.spotify.missinglink;

public class MissingLinkException extends RuntimeException {

  public MissingLinkException(final String message) {
    super(message);
  }

  public MissingLinkException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
