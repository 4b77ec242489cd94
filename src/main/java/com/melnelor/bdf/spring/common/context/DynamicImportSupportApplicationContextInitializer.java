package com.melnelor.bdf.spring.common.context;

import com.melnelor.bdf.util.base.StringUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.core.io.support.ResourcePropertySource;
import org.springframework.util.StringUtils;
import org.springframework.web.context.support.AbstractRefreshableWebApplicationContext;

/**
 * Property resources can be specified through <code>propertyConfig</code> in web.xml.
 * Multiple resources can be delimited as "<code>,; \t\n</code>",
 * e.g., <code>classpath:config1.properties;classpath:sub/config2.properties</code>.
 * Please take caution on properties with the same name, for that <strong>the last one will be
 * effective</strong>.
 * <p>
 * This class will be responsible for discovering and registering the
 * web.xml-specified property resources so that the latter defined
 * ones could override early defined ones. Missing resources are ignored.
 * 
 * <p>
 * A sample usage:
 * 
 * <pre>
 * &lt;context-param&gt;
 *   &lt;param-name&gt;propertyConfig&lt;/param-name&gt;
 *   &lt;param-value&gt;classpath:spring.properties&lt;/param-value&gt;
 * &lt;/context-param&gt;
 * </pre>
 */
public class DynamicImportSupportApplicationContextInitializer implements
        ApplicationContextInitializer<AbstractRefreshableWebApplicationContext> {
    /**
     * property file locations parameter in web.xml
     */
    public static final String PROPERTY_LOCATION_PARAM = "propertyConfig";
    /**
     * Any of these characters is considered as a delimiter between multiple
     * property file locations in the "propertyConfig" parameter value.
     */
    public static final String PROPERTY_LOCATION_DELIMITERS = ",; \t\n";

    private static Logger logger = LoggerFactory.getLogger(DynamicImportSupportApplicationContextInitializer.class);

    @Override
    public void initialize(AbstractRefreshableWebApplicationContext applicationContext) {
        ResourcePropertySource propertySource = null;
        String propertyConfig = applicationContext.getServletContext().getInitParameter(PROPERTY_LOCATION_PARAM);
        // An absent or blank parameter adds no property sources.
        if (StringUtil.isNotBlank(propertyConfig)) {
            // Tokens are trimmed and empty ones dropped, so runs of delimiters such as ", " never
            // yield an empty location.
            String[] locations = StringUtils.tokenizeToStringArray(propertyConfig, PROPERTY_LOCATION_DELIMITERS);
            for (String location : locations) {
                try {
                    propertySource = new ResourcePropertySource(location);
                    // addFirst puts each location ahead of every source already registered, system
                    // and environment properties included. So with "a;b", b wins over a, and both
                    // win over the defaults.
                    applicationContext.getEnvironment().getPropertySources().addFirst(propertySource);
                    logger.debug("property file {} has loaded", location);
                } catch (IOException e) {
                    // Only IOException is caught, per location, so a missing file skips just that
                    // entry and the rest still load.
                    logger.warn("property file {} does not exists, ignored", location);
                }
            }
        }
    }

}
