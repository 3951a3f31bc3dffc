/*
 * Checks that once SpringApplicationContext is a bean in a refreshed context, its static
 * getI18nMessageSource returns the bean registered as i18nSource. Code can then read messages
 * without holding the context.
 */
package com.wellerix.nav.spring;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.context.support.StaticMessageSource;

public class SpringApplicationContextTest {

  @Test
  public void registeredContextHandsOutItsI18nSource() {
    StaticMessageSource messages = new StaticMessageSource();
    messages.addMessage("greeting", Locale.ENGLISH, "Hello");
    try (GenericApplicationContext context = new GenericApplicationContext()) {
      // The supplier returns the prepared source, so the greeting added above is present.
      context.registerBean("i18nSource", StaticMessageSource.class, () -> messages);
      context.registerBean(SpringApplicationContext.class);
      // The static getter is called only after refresh, once the singleton beans exist.
      context.refresh();

      assertEquals("Hello", SpringApplicationContext.getI18nMessageSource()
          .getMessage("greeting", null, Locale.ENGLISH));
    }
  }
}
