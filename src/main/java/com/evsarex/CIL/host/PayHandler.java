package com.evsarex.CIL.host;

/**
 * Handler of a payment service's answers.
 */
public interface PayHandler {
}
