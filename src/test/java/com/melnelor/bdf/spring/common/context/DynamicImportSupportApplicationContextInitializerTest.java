/*
 * Tests an initializer that reads property-file locations from a servlet init parameter. Each test
 * starts a real ContextLoader against a mock servlet context and checks which properties reach the
 * resulting environment.
 */
package com.melnelor.bdf.spring.common.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.core.env.Environment;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;

public class DynamicImportSupportApplicationContextInitializerTest {

    private Environment start(String propertyConfig) {
        MockServletContext servletContext = new MockServletContext();
        servletContext.addInitParameter(ContextLoader.CONTEXT_INITIALIZER_CLASSES_PARAM,
                DynamicImportSupportApplicationContextInitializer.class.getName());
        // With an empty config location no bean definition files are listed, so only the property
        // handling is exercised.
        servletContext.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "");
        servletContext.addInitParameter(DynamicImportSupportApplicationContextInitializer.PROPERTY_LOCATION_PARAM,
                propertyConfig);
        return new ContextLoader().initWebApplicationContext(servletContext).getEnvironment();
    }

    @Test
    public void laterFileOverridesAndMissingIsSkipped() {
        // Comma, semicolon and tab all separate entries; the value from the last file wins, and
        // the unresolvable middle entry must not stop loading.
        Environment environment = start("classpath:first.properties, classpath:missing.properties;\tclasspath:second.properties");
        assertEquals("second", environment.getProperty("name"));
        assertEquals("yes", environment.getProperty("only.first"));
    }

    @Test
    public void blankConfigLoadsNothing() {
        assertNull(start(" \n").getProperty("name"));
    }

}
