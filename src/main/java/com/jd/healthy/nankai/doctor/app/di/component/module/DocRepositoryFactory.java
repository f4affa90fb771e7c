/*
 * Supplies DocRepository to Dagger by giving ApiModule.provideDocRepository the DocService taken
 * from the injected provider.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.DocService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocRepositoryFactory implements Factory<DocRepository> {
  private final ApiModule module;

  private final Provider<DocService> docServiceProvider;

  public DocRepositoryFactory(
      ApiModule module, Provider<DocService> docServiceProvider) {
    this.module = module;
    this.docServiceProvider = docServiceProvider;
  }

  @Override
  public DocRepository get() {
    // Asks the provider for the service first, which builds a client on the way. checkNotNull
    // throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideDocRepository(docServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the arguments; nothing is built until get() runs.
   */
  public static Factory<DocRepository> create(
      ApiModule module, Provider<DocService> docServiceProvider) {
    return new DocRepositoryFactory(module, docServiceProvider);
  }

  /** Proxies {@link ApiModule#provideDocRepository(DocService)}. */
  public static DocRepository provideDocRepository(
      ApiModule instance, DocService docService) {
    // Calls the module directly, without the null check that get() applies.
    return instance.provideDocRepository(docService);
  }
}
