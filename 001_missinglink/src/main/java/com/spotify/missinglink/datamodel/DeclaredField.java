package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

@AutoMatter
public interface DeclaredField {

  String name();

  TypeDescriptor descriptor();
}
