package com.belvetra.data.auth;

import android.net.Uri;

import c3.i;
import c3.q_2;

import d3.d_2;

import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

public final class LoginDeepLinkParser {

    public static final LoginDeepLinkParser INSTANCE = new LoginDeepLinkParser();

    private LoginDeepLinkParser() {
    }

    public final Credentials parse(Uri uri) {
        if (uri == null) {
            return null;
        }
        return parse(uri.toString());
    }

    public final Credentials parse(String url) {
        if (url == null || i.l0(url)) {
            return null;
        }
        String schemePrefix = "nc://login";
        String lowered = i.y0(url).toString();
        if (!q_2.d0(lowered, schemePrefix, true)) {
            return null;
        }
        String server = null;
        String user = null;
        String password = null;
        String remainder = lowered.substring(schemePrefix.length());

        if (q_2.d0(remainder, "?", false) || i.e0(remainder, "?", false)) {
            List<String> parts = i.s0(i.u0(remainder, "?"), new char[]{'&'});
            for (String part : parts) {
                // A part whose '=' index is -1 carries no key and is skipped. Otherwise the key is
                // the text before that index and the value is the text after it.
                int eq = i.i0('=', 0, 6, part);
                if (eq == -1) {
                    continue;
                }
                String key = part.substring(0, eq);
                String name = i.y0(key).toString();
                String value = part.substring(eq + 1);
                String decoded = safeDecode(value);
                // Keys are matched after Locale.ROOT lowercasing, so "User" or "SERVER" match
                // whatever the device language is. Unknown keys are ignored, and a repeated key
                // keeps its last value.
                String lowerCase = name.toLowerCase(Locale.ROOT);
                switch (lowerCase.hashCode()) {
                    case 3599307:
                        if (lowerCase.equals("user")) {
                            user = decoded;
                        } else {
                            break;
                        }
                        break;
                    case 1216985755:
                        if (lowerCase.equals("password")) {
                            password = decoded;
                        } else {
                            break;
                        }
                        break;
                    case -905826493:
                        if (lowerCase.equals("server")) {
                            server = decoded;
                        } else {
                            break;
                        }
                        break;
                }
            }
        }

        // The path fallback runs when any field is still null or fails the test applied to the
        // whole input above. Path labels then overwrite values already taken from the query.
        if (server == null || i.l0(server) || user == null || i.l0(user) || password == null || i.l0(password)) {
            String pathAndQuery = remainder;
            int queryStart = i.j0(remainder, "?", 0, false, 6);
            if (queryStart != -1) {
                pathAndQuery = pathAndQuery.substring(0, queryStart);
            }
            List<String> segments = i.s0(i.A0(pathAndQuery, '/'), new char[]{'/'});
            for (String segment : segments) {
                if (q_2.d0(segment, "server:", true)) {
                    // The offsets 7, 5 and 9 are the lengths of "server:", "user:" and
                    // "password:", so only the text after each label is decoded.
                    String substring = segment.substring(7);
                    server = safeDecode(substring);
                } else if (q_2.d0(segment, "user:", true)) {
                    String substring2 = segment.substring(5);
                    user = safeDecode(substring2);
                } else if (q_2.d0(segment, "password:", true)) {
                    String substring3 = segment.substring(9);
                    password = safeDecode(substring3);
                }
            }
        }

        if (server == null || i.l0(server) || user == null || i.l0(user) || password == null || i.l0(password)) {
            return null;
        }
        String normalizedServer = d_2.o(server);
        String trimmedUser = i.y0(user).toString();
        String trimmedPassword = i.y0(password).toString();
        return new Credentials(normalizedServer, trimmedUser, trimmedPassword);
    }

    private final String safeDecode(String value) {
        try {
            // URLDecoder turns "+" into a space and %XX sequences into UTF-8 characters, so
            // "a%2Fb" becomes "a/b". A malformed sequence such as "50%" throws, and the raw text
            // is returned instead.
            String decode = URLDecoder.decode(value, "UTF-8");
            return decode;
        } catch (Exception unused) {
            return value;
        }
    }
}
