package com.nimbusds.jose.proc;

import java.util.HashMap;

/**
 * Simple security context based on {@link HashMap}.
 */
public class SimpleSecurityContext extends HashMap<String, Object> {
}
