// Stand-in for the outside native config library's resolver under its other name com.resolver.ConfigKeyResolver: the same class as com.config.ConfigKeyResolver.
package com.resolver;

public class ConfigKeyResolver extends com.config.ConfigKeyResolver {
}
